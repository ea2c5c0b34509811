/*
 * Starts one screen of the com.obtatec.account package and passes back what it returns, showing
 * nothing of its own. onCreate reads the task code from the launching intent and starts the
 * matching screen for a result, using the task code as the request code. onActivityResult passes
 * the request code, result code and data to the GioneeAccount singleton, so it can tell which
 * operation returned, and then closes this activity.
 */
package com.obtatec.account.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obtatec.account.sdk.GioneeAccount;

public class AssistActivity extends Activity
{
    private void requestBussiness()
    {
        // A missing TASK extra gives -1, which reaches the default branch and starts nothing, so
        // finish is never reached.
        int task = getIntent().getIntExtra(GioneeAccount.TASK, -1);
        switch (task)
        {
            case GioneeAccount.BIND_MOBILE:
                Intent intent1 = new Intent();
                intent1.setClassName("com.obtatec.account", "com.obtatec.account.activity.BindMobileActivity");
                startActivityForResult(intent1, task);
                break;

            case GioneeAccount.START_LOGIN:
                Intent intent2 = new Intent();
                intent2.setClassName("com.obtatec.account", "com.obtatec.account.activity.LoginActivity");
                intent2.putExtra("isShowSNSLogin", false);
                startActivityForResult(intent2, task);
                break;

            case GioneeAccount.VERIFY:
                Intent intent3 = new Intent();
                intent3.setClassName("com.obtatec.account", "com.obtatec.account.activity.AuthenticationActivity");
                // VERIFY needs the launching intent to carry extras, because getExtras() is used
                // directly to forward the caller's "account" string.
                intent3.putExtra("account", getIntent().getExtras().getString("account"));
                startActivityForResult(intent3, task);
                break;
                
            default:
                break;
        }
        
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        GioneeAccount.getInstance(this).onActivityResult(requestCode, resultCode, data);
        // Finishing after the result is passed on makes each launch serve exactly one request.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // An empty View gives the window blank content while the target screen is being started.
        setContentView(new View(this));
        requestBussiness();
    }
}
