/*
 * Holds one playlist's fields; MainActivity fills most of them from each JSON entry.
 */
package pridetor.com.listsiptvm3u;

public final class Playlist {
    public int playlistId;
    public String name;
    public String url;
    public String category;
    public int price;
    public String imageName;
}
