/*
 * Single-method callback passed a name and a type on a search click.
 */
package listeners;

public interface SearchClickListener {

    void onSearchClick(String name, String type);
}
