/*
 * Shows images from one list of URLs in the row layout shared with the videos adapter, and opens a
 * tapped image in a dialog. onCreateViewHolder inflates that fixed row, and ViewHolder finds its
 * preview ImageView once. onBindViewHolder loads the URL for a position with Picasso, using the
 * logo as placeholder. Each click builds a new Dialog from the gallery_dialog layout and loads the
 * same URL into it.
 */
package Adapters;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.draderex.wewilllookfor.R;

import java.util.List;

public class RecyclerViewGalleryAdapter extends RecyclerView.Adapter<RecyclerViewGalleryAdapter.ViewHolder>{

    private LayoutInflater layoutInflater; // Включение пользовательского интерфейса
    private Context context; // Контекст
    private List<String> listImageUrls; // Список ссылок на изображения

    // Конструктор адаптора
    public RecyclerViewGalleryAdapter (Context context, List<String> urlsImages){
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.listImageUrls = urlsImages;
    }

    // Главное, что нужно использовать - onCreateViewHolder, и onBindViewHolder
    // onCreateViewHolder - создание ViewHolder объектов
    // onBindViewHolder - связывание данных с ViewHolder

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerViewVideosAdapter inflates this same row layout; here only its preview ImageView
        // is filled.
        View view = layoutInflater.inflate(R.layout.recycler_view_videos_and_gallery_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String url = listImageUrls.get(position); // Получение ссылки для картинки
        Picasso.get().load(url).placeholder(R.drawable.logo).into(holder.imageViewVideoPreview); // Подгрузка картинки в imageView
    }

    @Override
    public int getItemCount() {
        // One row per URL, so an empty list shows no rows.
        return listImageUrls.size(); // Колличество RecyclerView элементов
    }

    String getItem(int id) { // Получение ссылки на картинку по позиции
        return listImageUrls.get(id);
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        // В данном классе holder мы инициализируем специфичные переменные
        ImageView imageViewVideoPreview;

        ViewHolder(View itemView) {
            super(itemView);

            // Находим специфичные переменные через itemView, тот который мы инфлейтим
            imageViewVideoPreview = itemView.findViewById(R.id.ivRecyclerViewVideosPreview); // Находим наш ImageView превью

            // Устанавливаем Listener на элемент
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The URL is chosen by the holder's current adapter position, so the dialog shows the
            // picture of the row that was actually tapped, even after recycling.
            String url = listImageUrls.get(getAdapterPosition());

            // Диалоговое окно с нажатой картинкой
            Dialog dialog = new Dialog(context);
            // setContentView must come before findViewById, because the dialog has no view
            // hierarchy until its layout is set and the lookup would return null.
            dialog.setContentView(R.layout.gallery_dialog); // Устанавливаем разметку диалога
            ImageView ivGalleryDialog = dialog.findViewById(R.id.ivGalleryDialog); // Находим ImageView для картинки
            Picasso.get().load(url).placeholder(R.drawable.logo).into(ivGalleryDialog);
            dialog.show();
        }
    }
}
