/*
 * Checks the typed address locally, then sends it to LoginApi.passwordReset and shows the message
 * the backend returns, or a fixed failure text. While a request runs, the button is disabled and
 * the progress bar shown. showResult undoes both on every outcome, so only one request is in
 * flight at a time.
 */
package com.ixralio.proclub;

import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.network.api.LoginApi;
import model.AuthResponse;
import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends an email address to the backend's password reset and shows its answer.
 */
public class PassResetActivity extends AppCompatActivity {
    private EditText emailInput;
    private Button sendButton;
    private ProgressBar progressBar;
    private TextView resultText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pass_reset);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());

        emailInput = findViewById(R.id.email);
        sendButton = findViewById(R.id.send_btn);
        progressBar = findViewById(R.id.progress_bar);
        resultText = findViewById(R.id.result_tv);
        sendButton.setOnClickListener(this::onSendClick);
    }

    private void onSendClick(View view) {
        // Trimmed first, so stray spaces around a valid address do not fail the pattern check.
        String email = emailInput.getText().toString().trim();
        // An invalid address never reaches the network: the error shows on the field and the
        // button stays enabled.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailInput.setError(getString(R.string.invalid_email));
            return;
        }
        emailInput.setError(null);
        // Hides the previous answer, so an old message is not read as the answer to this request.
        resultText.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        sendButton.setEnabled(false);
        ApiClient.getRetrofitInstance().create(LoginApi.class)
                .passwordReset(AppConfig.API_KEY, email).enqueue(new Callback<AuthResponse>() {
                    @Override
                    public void onResponse(Call<AuthResponse> call, Response<AuthResponse> response) {
                        // The backend's own message is shown whatever its status says. Retrofit
                        // gives no body for a non-2xx reply, so such replies, and a body without a
                        // message, fall back to the failure text.
                        if (response.body() != null && response.body().getMessage() != null) {
                            showResult(response.body().getMessage());
                        } else {
                            showResult(getString(R.string.reset_failed));
                        }
                    }

                    @Override
                    public void onFailure(Call<AuthResponse> call, Throwable t) {
                        showResult(getString(R.string.reset_failed));
                    }
                });
    }

    private void showResult(String message) {
        progressBar.setVisibility(View.GONE);
        sendButton.setEnabled(true);
        resultText.setText(message);
        resultText.setVisibility(View.VISIBLE);
    }
}
