/*
 * Changes the password from three fields. onBindViews and onSetupListeners, overridden here, look
 * up the fields and wire the button to submit. submit checks the input before sending a
 * ChangePasswordDTO through ChangePasswordTask, and onPasswordChanged closes the screen only on a
 * true reply.
 */
package com.dalveno.generic.ui.profile;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import app.sync.TaskResult;
import app.visit2.DialogUtil;
import app.visit2.StringUtils2;
import app.workforce.ChangePasswordTask;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.ChangePasswordDTO;
import com.dalveno.generic.ui.DalveNoBaseActivity;

/**
 * Changes the signed-in user's password: current password, new password typed twice, then
 * ChangePasswordTask; closes once the server confirms.
 */
public class ChangePasswordActivity extends DalveNoBaseActivity {

    private EditText oldPasswordView;
    private EditText newPasswordView;
    private EditText confirmPasswordView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        initAll();
    }

    @Override
    protected void onBindViews() {
        oldPasswordView = findViewById(R.id.et_old_password);
        newPasswordView = findViewById(R.id.et_new_password);
        confirmPasswordView = findViewById(R.id.et_confirm_password);
    }

    @Override
    protected void onSetupListeners() {
        Button submit = findViewById(R.id.btn_submit);
        submit.setOnClickListener(v -> submit());
    }

    private void submit() {
        String oldPassword = oldPasswordView.getText().toString();
        String newPassword = newPasswordView.getText().toString();
        // Only the old and new passwords are checked for emptiness; an empty confirmation then
        // fails the mismatch check.
        if (StringUtils2.isEmpty(oldPassword) || StringUtils2.isEmpty(newPassword)) {
            DialogUtil.showErrorDialog(this, R.string.dialog_title_error, getString(R.string.change_password_empty));
            return;
        }
        // The comparison is exact, so case and spaces count.
        if (!newPassword.equals(confirmPasswordView.getText().toString())) {
            DialogUtil.showErrorDialog(this, R.string.dialog_title_error, getString(R.string.change_password_mismatch));
            return;
        }
        ChangePasswordDTO dto = new ChangePasswordDTO();
        dto.setOldPassword(oldPassword);
        dto.setNewPassword(newPassword);
        // The reply goes to onPasswordChanged and not to a shared result handler.
        new ChangePasswordTask(this, this::onPasswordChanged).changePassword(dto);
    }

    private void onPasswordChanged(TaskResult result) {
        // Any reply other than true leaves the screen open with the input kept.
        if (Boolean.TRUE.equals(result.getData())) {
            showToastRes(R.string.change_password_done);
            finish();
        }
    }
}
