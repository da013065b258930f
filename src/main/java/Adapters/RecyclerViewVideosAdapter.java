/*
 * Shows video preview images from one list and opens the matching video link when a row is tapped.
 * Two parallel lists are kept. The preview image URLs set the row count and are loaded by Picasso
 * in onBindViewHolder. The video URLs are read only in the click handler. A click parses the URL
 * at the holder's adapter position and sends an ACTION_VIEW intent, so the system chooses the app
 * that opens it, such as a browser or a video app.
 */
package Adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.draderex.wewilllookfor.R;

import java.util.List;

public class RecyclerViewVideosAdapter extends RecyclerView.Adapter<RecyclerViewVideosAdapter.ViewHolder>{

    // указываем переменные, с которыми будем работать
    private LayoutInflater layoutInflater;
    private List<String> listVideoPreviewUrls;
    /**
     * Indexed by the same positions as listVideoPreviewUrls; it must have at least as many
     * entries, or tapping a later row throws IndexOutOfBoundsException.
     */
    private List<String> listVideoUrls;
    private Context context;

    // В конструкторе адаптора будем передавать ему все данные, с которыми будем работать
    public RecyclerViewVideosAdapter(Context context, List<String> urlsPreview, List<String> urlsVideo){
        this.layoutInflater = LayoutInflater.from(context);
        this.listVideoPreviewUrls = urlsPreview;
        this.listVideoUrls = urlsVideo;
        this.context = context;
    }

    // Главное, что нужно использовать - onCreateViewHolder, и onBindViewHolder
    // onCreateViewHolder - создание ViewHolder объектов
    // onBindViewHolder - связывание данных с ViewHolder

    // конструируем свойства, если происходит создание объекта ViewHolder
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // В данном случае мы инфлейтим наш recycler_view_videos_and_gallery_item видимое ui для recyclerView
        View view = layoutInflater.inflate(R.layout.recycler_view_videos_and_gallery_item, parent, false);
        return new ViewHolder(view);
    }

    // связываем данные непосредственно с ViewHolder
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // С помощью позиции найдем данные в наших Lists
        String url = listVideoPreviewUrls.get(position); // Получение ссылки на видеопревью

        // The logo is shown until the preview arrives, and it also replaces the previous item's
        // preview in a recycled row.
        Picasso.get().load(url).placeholder(R.drawable.logo).into(holder.imageViewVideoPreview); // Подгрузка видеопревью в imageView
    }

    @Override
    public int getItemCount() {
        // Only the preview list sets the count, so an empty preview list shows nothing, whatever
        // listVideoUrls holds.
        return listVideoPreviewUrls.size(); // функция, возвращающая колличество элементов в RecyclerView
    }

    String getItem(int id) { // Получение ссылки на видеопревью по позиции
        return listVideoPreviewUrls.get(id);
    }

    // Далее идет специальный класс для ViewHolder
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        // В данном классе holder мы инициализируем специфичные переменные
        ImageView imageViewVideoPreview; // В данной переменной мы будем обрабатывать и хранить изображение videoPreview

        /**
         * Only looked up here; this adapter sets no image or listener on it, and row taps go
         * through the itemView listener.
         */
        ImageButton imageButtonVideo; // В данной переменной мы будем обрабатывать и хранить изображение кнопки videoPreview

        ViewHolder(View itemView) {
            super(itemView); // Конструктор

            // Находим специфичные переменные через itemView, тот который мы инфлейтим
            imageViewVideoPreview = itemView.findViewById(R.id.ivRecyclerViewVideosPreview); // Находим наш layout videoPreview
            imageButtonVideo = itemView.findViewById(R.id.ibRecyclerViewVideosPlay); // Находим нашу кнопку из layout videoPreview
            itemView.setOnClickListener(this);
        }

        @Override
        // Если элемент RecyclerView нажат, то мы должны перейти по ссылке на видео
        public void onClick(View view) {
            // Uri.parse does not validate its input. If no installed app handles the ACTION_VIEW
            // intent, startActivity throws ActivityNotFoundException.
            Uri videoUrl = Uri.parse(listVideoUrls.get(getAdapterPosition()));
            Intent launchBrowser = new Intent(Intent.ACTION_VIEW, videoUrl);
            context.startActivity(launchBrowser);
        }
    }
}
