package syvelio.framework.dialog.controller;

/** A dialog shown by the framework, as its item listeners see it. */
public interface DialogController {
    void show();

    void dismiss();
}
