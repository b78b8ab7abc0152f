/*
 * Keeps process-wide static state: three catalogue lists and a trailer-mode flag that other code
 * assigns and reads directly, plus the fixed key names that PreferenceStore is queried with.
 * Nothing guards concurrent access, and isTrailerMode starts out false.
 */
package utils;

import java.util.List;

import app.model.GenreItem;
import details.GenreModel;
import models.CountryItem;

/**
 * App-wide lists loaded once by MainActivity (null until then), and the names of the
 * PreferenceStore keys.
 */
public class GenreRepository {
    public static List<GenreModel> genres;
    public static List<CountryItem> countries;
    public static List<GenreItem> tvCategories;
    public static boolean isTrailerMode;

    public static final String showPlayerChoiceKey = "show_player_choice";
    public static final String autoExternalPlayerKey = "auto_external_player";
    public static final String configKey = "config";
    public static final String externalPackageKey = "external_package";
    public static final String testUserKey = "test_user";
}
