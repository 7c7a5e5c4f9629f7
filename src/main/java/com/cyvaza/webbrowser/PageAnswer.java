package com.cyvaza.webbrowser;

/**
 * Whether the page handled a call the browser asked it about (exit_confirm, onMenuBack): its
 * script answered true or 1; a page without the function answers null.
 */
final class PageAnswer {

    static boolean handled(String result) {
        if (result == null) {
            return false;
        }
        String value = result.replace("\"", "").trim();
        return "true".equals(value) || "1".equals(value);
    }
}
