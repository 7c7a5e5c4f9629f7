/*
 * Enumerates quick-return layout variants: header, footer, both, and two named styles.
 */
package com.cyvaza.vote.quickreturn;

public enum QuickReturnViewType {
  HEADER, FOOTER, BOTH, GOOGLE_PLUS, TWITTER
}
