/*
 * Binds Playlist objects to RecyclerView rows and forwards row taps to an OnItemClickListener as
 * list positions. The list is kept by reference, not copied, so changes the owner makes show up in
 * the next count and the next bind. Each view holder installs its click handler once, at creation,
 * and that handler reads the listener field at tap time, so the listener can be assigned after the
 * adapter is built.
 */
package pridetor.com.listsiptvm3u;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.c_2;

import java.util.Collections;
import java.util.List;

public final class PlaylistAdapter extends RecyclerView.a_2<RecyclerView.w> {

    List<Playlist> playlists = Collections.emptyList();
    OnItemClickListener itemClickListener;
    int selectedIndex = 0;
    private Context context;
    private LayoutInflater inflater;

    /**
     * Inflater is taken from the given context once and reused for every row.
     */
    public PlaylistAdapter(Context context, List<Playlist> playlists) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.playlists = playlists;
    }

    @Override
    public final int a() {
        // Returns the live size of the shared list, so an owner that empties the list gets zero
        // rows at the next layout pass.
        return playlists.size();
    }

    @Override
    public final RecyclerView.w a(ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View v = inflater.inflate(R.layout.container_fish, parent, false);
        return new PlaylistViewHolder(v);
    }

    @Override
    public final void a(RecyclerView.w holder, int position) {

        PlaylistViewHolder viewHolder = (PlaylistViewHolder)holder;

        // position must lie within the list. Name, category and id text are rewritten on every
        // bind, so a recycled holder shows no stale values.
        Playlist playlist = playlists.get(position);
        viewHolder.nameText.setText(playlist.name);
        viewHolder.categoryText.setText("Category: " + playlist.category);
        viewHolder.playlistIdText.setText("Playlist ID: " + playlist.playlistId);
        // The thumbnail address is the images_url base path followed by imageName as stored.
        c_2.b(context).a(System.getProperty("images_url", "http://192.168.1.7/test/images/") + playlist.imageName).c().d().a(viewHolder.thumbnail);

    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    final class PlaylistViewHolder
            extends RecyclerView.w {
        TextView nameText;
        TextView categoryText , playlistIdText, typeText;
        ImageView thumbnail , priceImage;

        public PlaylistViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.textFishName);
            thumbnail = itemView.findViewById(R.id.ivFish);
            categoryText = itemView.findViewById(R.id.textSize);
            typeText = itemView.findViewById(R.id.textType);
            priceImage = itemView.findViewById(R.id.textPrice);
            playlistIdText = itemView.findViewById(R.id.playlistID);


            // Set once per holder rather than per bind; the position is looked up at tap time so
            // that it reflects where the row currently sits.
            itemView.setOnClickListener(new View.OnClickListener () {
                @Override
                public final void onClick(View view) {

                    // Check for an item click.
                    if (PlaylistAdapter.this.itemClickListener != null) {

                        int position = e();

                        // -1 means the holder has no adapter position.
                        if (position != -1) {

                            PlaylistAdapter.this.itemClickListener.onItemClick(position);

                        }

                    }

                }
            });

        }
    }

}
