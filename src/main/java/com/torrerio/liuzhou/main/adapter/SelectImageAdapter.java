/*
 * A RecyclerView adapter for picking images: it inflates item_sign_image cells and sizes each card
 * to a square of half the screen width. Each cell shows either an add-photo icon or an AlbumFile
 * loaded through the Album library's configured loader. Clicks on the image go to the given
 * OnImageClickListener with the position the cell was bound at. getItemCount returns 1, so only
 * position 0 is ever bound.
 */
package com.torrerio.liuzhou.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.torrerio.liuzhou.R;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import java.util.List;

public class SelectImageAdapter extends RecyclerView.Adapter<SelectImageAdapter.ViewHolder> {

    private List<AlbumFile> albumFiles;
    private LayoutInflater inflater;
    private OnImageClickListener listener;


    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_album_content_image);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
            // The side length is (screen width - 10) / 2 with integer division, so a 1080-pixel
            // screen gives 535-pixel squares.
            cardView.setLayoutParams(new ViewGroup.LayoutParams((ScreenUtils.getScreenWidth() - 10) / 2, (ScreenUtils.getScreenWidth() - 10) / 2));

        }
    }


    public SelectImageAdapter(@Nullable List<AlbumFile> albumfiles, Context context,OnImageClickListener listener) {
        albumFiles = albumfiles;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @NonNull
    public ViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        View itemView = inflater.inflate(R.layout.item_sign_image, parent,false);
        return new ViewHolder(itemView);

    }

    public void bindHolder(@NonNull ViewHolder holder, int position) {

        // A null or empty list shows the add-photo icon. Otherwise the file at position is loaded,
        // which needs the list to hold at least position + 1 entries.
        if (albumFiles == null || albumFiles.isEmpty()){
            holder.imageView.setImageResource(R.drawable.icon_add_photo);
        }else {
            Album.getAlbumConfig().getAlbumLoader().load(holder.imageView, albumFiles.get(position));
        }
        // A new listener is set on every bind so the position it reports matches this bind.
        holder.imageView.setOnClickListener(new ItemClickListener(position));

    }

    public interface OnImageClickListener {
        void onImageClick(View v, int pos);
    }
    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ItemClickListener implements View.OnClickListener {

        int position;

        public ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // With a null listener, clicks do nothing.
            if (listener != null) {
                listener.onImageClick(v, position);
            }
        }
    }

}
