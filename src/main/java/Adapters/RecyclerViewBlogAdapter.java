/*
 * Binds four parallel lists of strings (image URLs, titles, descriptions and article URLs) into
 * RecyclerView rows whose layout the caller chooses. The constructor keeps references to the
 * lists. onCreateViewHolder inflates the given layout, and ViewHolder looks up its three views
 * once. onBindViewHolder then fills those views for a position, with Picasso loading the image
 * asynchronously. The row count comes from the image list alone, so the other lists must be at
 * least as long. Tapping a row opens NewsActivity with that row's article URL in the "url" extra.
 */
package Adapters;

import Helpers.GoToActivityHelper;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.draderex.wewilllookfor.Activities.NewsActivity;
import com.draderex.wewilllookfor.R;

import java.util.List;

public class RecyclerViewBlogAdapter extends RecyclerView.Adapter<RecyclerViewBlogAdapter.ViewHolder>{

    private LayoutInflater layoutInflater; // Включение пользовательского интерфейса
    /**
     * Layout resource id from the caller; it must contain views with the ids rvItemBlogImage,
     * rvItemBlogTitle and rvItemBlogDescription, because ViewHolder looks them up by those ids.
     */
    int layout; // Выбор пользовательского интерфейса
    private Context context; // Контекст
    private List<String> listImageUrls; // Список ссылок на изображения
    private List<String> listTitles; // Заголовки
    private List<String> listDescriptions; // Описание
    private List<String> listArticleUrls; // Ссылки на статьи

    private GoToActivityHelper goToActivityHelper = new GoToActivityHelper(); // Подключение GotoActivityHelper

    // Конструктор адаптора
    public RecyclerViewBlogAdapter (Context context, int layout, List<String> urlsImages, List<String> textsTitles, List<String> textsDescriptions, List<String> articleUrls){
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.listImageUrls = urlsImages;
        this.listTitles = textsTitles;
        this.listDescriptions = textsDescriptions;
        this.listArticleUrls = articleUrls;
        this.layout = layout;
    }

    // Главное, что нужно использовать - onCreateViewHolder, и onBindViewHolder
    // onCreateViewHolder - создание ViewHolder объектов
    // onBindViewHolder - связывание данных с ViewHolder


    // ВАЖНО: layout наш Layout, если добавляется новый, то сделать подобные два метода

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, but parent is still
        // passed so the row's layout params are resolved against it.
        View view = layoutInflater.inflate(layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String url = listImageUrls.get(position); // Получение ссылки для картинки
        String title = listTitles.get(position); // Получение заголовка
        String description = listDescriptions.get(position); // Получение описания
        // The logo placeholder is set as each load starts, so a recycled row does not keep showing
        // the previous item's picture while the new one downloads.
        Picasso.get().load(url).placeholder(R.drawable.logo).into(holder.imageView); // Подгрузка картинки в imageView
        holder.tvArticleTitle.setText(title); // Устанавливаем заголовок
        holder.tvArticleDescription.setText(description); // Устанавливаем описание
    }

    @Override
    public int getItemCount() {
        // Only listImageUrls is counted: with 5 image URLs but 4 titles, binding position 4 would
        // throw IndexOutOfBoundsException.
        return listImageUrls.size(); // Колличество RecyclerView элементов
    }

    String getItem(int id) { // Получение ссылки на картинку по позиции
        return listImageUrls.get(id);
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        // В данном классе holder мы инициализируем специфичные переменные
        ImageView imageView;
        TextView tvArticleTitle;
        TextView tvArticleDescription;

        ViewHolder(View itemView) {
            super(itemView);

            // Находим специфичные переменные через itemView, тот который мы инфлейтим
            imageView = itemView.findViewById(R.id.rvItemBlogImage); // Находим наш ImageView
            tvArticleTitle = itemView.findViewById(R.id.rvItemBlogTitle); // Находим наш заголовок
            tvArticleDescription = itemView.findViewById(R.id.rvItemBlogDescription); // Находим наше описание

            // The holder is its own click listener, and as an inner class it reaches the adapter's
            // lists and context directly.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Если итем нажат, то получаем ссылку этого итема и переходим по ней в активность статьи
            String article_url = listArticleUrls.get(getAdapterPosition());
            // getAdapterPosition is read at click time, so the URL belongs to the item the reused
            // holder currently shows; the URL is passed under the key "url".
            Intent intentGoTo = new Intent(context, NewsActivity.class);
            intentGoTo.putExtra("url", article_url);
            context.startActivity(intentGoTo);
        }
    }
}
