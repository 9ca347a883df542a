/*
 * Shows picked images as square cells in a RecyclerView, plus one add cell while fewer than six
 * are picked. Each cell's click goes through an ImageClickListener, which passes the bound
 * position on to the OnImageClickListener given to the constructor. The receiver then uses the
 * position to tell the add cell from an image. The adapter keeps the list it was given and does
 * not copy it, so callers set a new adapter when the selection changes.
 */
package com.torrerio.liuzhou.report.adapter;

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

import java.util.ArrayList;
import java.util.List;

public class SelectImageAdapter extends RecyclerView.Adapter
{
    private LayoutInflater inflater;
    /**
     * Starts empty, so a null list given to the constructor leaves zero images, and only the add
     * cell is shown.
     */
    private List<AlbumFile> images = new ArrayList<>();
    private OnImageClickListener listener;

    public SelectImageAdapter(@Nullable List<AlbumFile> data, Context context, OnImageClickListener listener)
    {
        if (data != null)
        {
            this.images = data;
        }
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    /**
     * Holds the position it was bound with. A new instance is set on every bind, so a recycled
     * view always reports the position it was last bound to.
     */
    class ImageClickListener implements View.OnClickListener
    {
        int position;

        public ImageClickListener(int position)
        {
            this.position = position;
        }

        @Override
        public void onClick(View v)
        {
            if (listener != null)
                listener.onItemClick2(v, position);
        }
    }

    // one extra "add" cell is shown until six images are selected
    @Override
    public int getItemCount()
    {
        // Example: four images give 5 cells, the last being the add cell; six images give exactly
        // 6 cells and no add cell.
        return images.size() != 6 ? images.size() + 1 : 6;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = inflater.inflate(R.layout.item_content_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The last position is the add cell only when there aren't six images. With 3 images,
        // position 3 gives 3 + 1 == 4, so it shows the add icon instead of reading images.get(3).
        if (images.size() != 6 && position + 1 == getItemCount())
        {
            viewHolder.imageView.setImageResource(R.drawable.icon_add_photo);
        } else
        {
            AlbumFile albumFile = images.get(position);
            Album.getAlbumConfig().getAlbumLoader().load(viewHolder.imageView, albumFile);
        }
        viewHolder.imageView.setOnClickListener(new ImageClickListener(position));
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        private ImageView imageView;
        private CardView cardView;

        public ViewHolder(View itemView)
        {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_album_content_image);
            cardView = itemView.findViewById(R.id.card_view);
            // Makes each card a square a third of the screen width after taking off ten pixels; a
            // 1080 px screen gives (1080 - 10) / 3 = 356 px per side.
            cardView.setLayoutParams(new ViewGroup.LayoutParams((ScreenUtils.getScreenWidth() - 10) / 3, (ScreenUtils.getScreenWidth() - 10) / 3));
        }
    }

    public interface OnImageClickListener
    {
        void onItemClick2(View v, int position);
    }
}
