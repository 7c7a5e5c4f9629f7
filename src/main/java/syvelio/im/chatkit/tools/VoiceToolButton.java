package syvelio.im.chatkit.tools;

import syvelio.im.chatkit.binder.VoiceDataBinder;

/** The chat panel's voice tool ({@link VoiceDataBinder}), under the baihe chat's name. */
public class VoiceToolButton extends VoiceDataBinder
{
}
