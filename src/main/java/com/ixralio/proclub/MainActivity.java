/*
 * Starts three independent backend loads whose results are stored for other screens: the config is
 * saved through SessionManager, and the genre and country lists go into GenreRepository's static
 * fields. The four nav buttons swap one fragment in main_container through showPage. The loads
 * finish in no fixed order, and any failure is dropped silently, leaving whatever was stored
 * before.
 */
package com.ixralio.proclub;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.List;

import app.home.HomeFragment;
import app.home.LibraryTabsFragment;
import app.home.MoreFragment;
import app.home.SearchFragment;
import app.network.api.ConfigApi;
import app.network.api.GenreApi;
import config.ConfigResponse;
import details.GenreModel;
import models.CountryItem;
import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import session.SessionManager;
import utils.GenreRepository;

/**
 * The start screen: loads the app config and the genre and country lists, and hosts the home,
 * library, search and more pages behind a bar of four buttons.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Each tap builds a new fragment, but showPage discards it when that page is already
        // showing, so a repeated tap keeps the current page and its state.
        findViewById(R.id.nav_home).setOnClickListener(v -> showPage(new HomeFragment()));
        findViewById(R.id.nav_library).setOnClickListener(v -> showPage(new LibraryTabsFragment()));
        findViewById(R.id.nav_search).setOnClickListener(v -> showPage(new SearchFragment()));
        findViewById(R.id.nav_more).setOnClickListener(v -> showPage(new MoreFragment()));

        // Runs on every creation, rotation included, because nothing checks savedInstanceState
        // before these calls.
        loadConfig();
        loadGenres();
        loadCountries();

        // The home page reads the stored config, or its defaults until the first one arrives.
        if (savedInstanceState == null) {
            // A recreated activity gets its fragments back from the fragment manager, so home is
            // added only on first creation; otherwise the restored page, whichever it was, would
            // be replaced by home.
            showPage(new HomeFragment());
        }
    }

    /**
     * Starts FirebaseSignUpActivity above this one, leaving the main screen on the back stack.
     */
    public void openLogin() {
        startActivity(new Intent(this, FirebaseSignUpActivity.class));
    }

    private void showPage(Fragment page) {
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.main_container);
        // Compared by exact class, so any two instances of the same page count as the same page.
        if (current != null && current.getClass() == page.getClass()) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_container, page)
                .commit();
    }

    private void loadConfig() {
        ApiClient.getRetrofitInstance().create(ConfigApi.class).fetchConfig(AppConfig.API_KEY)
                .enqueue(new Callback<ConfigResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<ConfigResponse> call, @NonNull Response<ConfigResponse> response) {
                        if (response.code() == 200 && response.body() != null) {
                            // Only a 200 reply with a body is saved; other statuses and failures
                            // keep the config stored before.
                            new SessionManager(MainActivity.this).saveConfig(response.body());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ConfigResponse> call, @NonNull Throwable t) {
                    }
                });
    }

    private void loadGenres() {
        ApiClient.getRetrofitInstance().create(GenreApi.class).getAllGenres(AppConfig.API_KEY)
                .enqueue(new Callback<List<GenreModel>>() {
                    @Override
                    public void onResponse(@NonNull Call<List<GenreModel>> call, @NonNull Response<List<GenreModel>> response) {
                        if (response.code() == 200 && response.body() != null) {
                            // The static field is replaced whole by the latest good answer and
                            // keeps its earlier value until one arrives.
                            GenreRepository.genres = response.body();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<List<GenreModel>> call, @NonNull Throwable t) {
                    }
                });
    }

    private void loadCountries() {
        ApiClient.getRetrofitInstance().create(GenreApi.class).getAllCountries(AppConfig.API_KEY)
                .enqueue(new Callback<List<CountryItem>>() {
                    @Override
                    public void onResponse(@NonNull Call<List<CountryItem>> call, @NonNull Response<List<CountryItem>> response) {
                        if (response.code() == 200 && response.body() != null) {
                            GenreRepository.countries = response.body();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<List<CountryItem>> call, @NonNull Throwable t) {
                    }
                });
    }
}
