/*
 * Reuses all of the movie grid's paging, error and empty handling and swaps only the request,
 * asking GenreApi for one page of TV series.
 */
package com.ixralio.proclub;

import java.util.List;

import app.network.api.GenreApi;
import network.ApiClient;
import responses.ContentItem;
import retrofit2.Call;

/**
 * All TV series, page by page in a grid under the "title" extra.
 */
public class ItemSeriesActivity extends ItemMovieActivity {

    @Override
    protected Call<List<ContentItem>> pageCall(int page) {
        return ApiClient.getRetrofitInstance().create(GenreApi.class).getTvSeries(AppConfig.API_KEY, page);
    }
}
