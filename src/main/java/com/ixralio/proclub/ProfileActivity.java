/*
 * Loads the user details for SessionUtils.getUserToken once in onCreate and fills in name, email,
 * phone and avatar from the answer. A non-200 reply, an empty body, status "error" or a network
 * failure all end in the same short toast, and the fields keep the layout's text.
 */
package com.ixralio.proclub;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.squareup.picasso.Picasso;

import app.network.api.UserApi;
import de.hdodenhof.circleimageview.CircleImageView;
import model.AuthResponse;
import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import utils.SessionUtils;

/**
 * The signed-in user's name, email, phone and avatar, from the backend's user details.
 */
public class ProfileActivity extends AppCompatActivity {
    private CircleImageView avatar;
    private TextView nameView, emailView, phoneView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());

        avatar = findViewById(R.id.user_image);
        nameView = findViewById(R.id.name_tv);
        emailView = findViewById(R.id.email_tv);
        phoneView = findViewById(R.id.phone_tv);

        loadProfile();
    }

    private void loadProfile() {
        // The session token is sent as the user id.
        ApiClient.getRetrofitInstance().create(UserApi.class)
                .getUserDetails(AppConfig.API_KEY, SessionUtils.getUserToken(this)).enqueue(new Callback<AuthResponse>() {
                    @Override
                    public void onResponse(Call<AuthResponse> call, Response<AuthResponse> response) {
                        // A 200 reply can still be a failure, because the backend marks an unknown
                        // user with status "error" in the body.
                        if (response.code() == 200 && response.body() != null && !"error".equals(response.body().getStatus())) {
                            AuthResponse user = response.body();
                            nameView.setText(user.getName());
                            emailView.setText(user.getEmail());
                            phoneView.setText(user.getPhone());
                            // The avatar is requested only with a non-empty URL; otherwise the
                            // view keeps its layout image. The account-circle drawable shows while
                            // loading and replaces a failed load.
                            if (!TextUtils.isEmpty(user.getImageUrl())) {
                                Picasso.get().load(user.getImageUrl()).placeholder(R.drawable.ic_account_circle)
                                        .error(R.drawable.ic_account_circle).into(avatar);
                            }
                        } else {
                            showError();
                        }
                    }

                    @Override
                    public void onFailure(Call<AuthResponse> call, Throwable t) {
                        showError();
                    }
                });
    }

    private void showError() {
        // Shows a short toast only and offers no retry; reopening the screen loads the profile
        // again.
        Toast.makeText(this, R.string.profile_load_error, Toast.LENGTH_SHORT).show();
    }
}
