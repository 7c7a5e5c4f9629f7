package syvelio.framework.adapter.template;

import syvelio.framework.adapter.base.ListAdapter;

/** The template adapter type some lists hold it by. */
public abstract class MageAdapter extends ListAdapter {
}
