/*
 * Inherits all advert placement and paging from AdvertMessageAdapter and adds nothing.
 */
package com.cyvaza.libs.im.conversation.data;

public class ContactAdvertAdapter extends AdvertMessageAdapter {

}
