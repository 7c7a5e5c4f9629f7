// Stand-in for the credit authorisation SDK's result callback (Zhima credit, which no registry
// serves): see CreditApp.
package com.android.moblie.zmxy.antgroup.creditsdk.app;

import android.os.Bundle;

public interface ICreditListener {

    void onComplete(Bundle successInfo);

    void onError(Bundle errorInfo);

    void onCancel();
}
