/*
 * Lists news items from four parallel lists of dates, titles, descriptions and article URLs, using
 * the fixed recycler_view_news_item row layout. ViewHolder finds the date, title and description
 * TextViews once. onBindViewHolder copies the strings for a position into them and hides the
 * description view when its text is empty. The row count follows listDates, so the other three
 * lists must be at least as long. A tap starts NewsActivity with that item's URL in the "url"
 * extra.
 */
package Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draderex.wewilllookfor.Activities.NewsActivity;
import com.draderex.wewilllookfor.R;

import java.util.List;

public class RecyclerViewNewsAdapter extends RecyclerView.Adapter<RecyclerViewNewsAdapter.ViewHolder>{

    // указываем переменные, с которыми будем работать
    private LayoutInflater layoutInflater;
    /**
     * All four lists share positions: entry i of each describes the same news item.
     */
    private List<String> listDates;
    private List<String> listTitles;
    private List<String> listDescriptions;
    private List<String> listUrls;
    private Context context;

    // В конструкторе адаптора будем передавать ему все данные, с которыми будем работать
    public RecyclerViewNewsAdapter(Context context, List<String> dates, List<String> titles, List<String> descriptions, List<String> urls){
        this.layoutInflater = LayoutInflater.from(context);
        this.listDates = dates;
        this.listTitles = titles;
        this.listDescriptions = descriptions;
        this.listUrls = urls;
        this.context = context;
    }

    // Главное, что нужно использовать - onCreateViewHolder, и onBindViewHolder
    // onCreateViewHolder - создание ViewHolder объектов
    // onBindViewHolder - связывание данных с ViewHolder

    // конструируем свойства, если происходит создание объекта ViewHolder
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // В данном случае мы инфлейтим наш recycler_view_news_item видимое ui для recyclerView
        View view = layoutInflater.inflate(R.layout.recycler_view_news_item, parent, false);
        return new ViewHolder(view);
    }

    // связываем данные непосредственно с ViewHolder
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // С помощью позиции найдем данные в наших Lists
        String date = listDates.get(position);
        String title = listTitles.get(position);
        String description = listDescriptions.get(position);

        // получение данных через Integer position
        holder.tvDate.setText(date); // Устанавливаем дату
        holder.tvTitle.setText(title); // Устанавливаем заголовок
        // An empty string hides the description with GONE so it takes no space in the row; a null
        // description would throw NullPointerException on length().
        if(description.length() > 0) { // Проводим проверку, есть ли описание
            holder.tvDescription.setText(description); // Устанавливаем описание
            holder.tvDescription.setVisibility(View.VISIBLE);
        } else {
            holder.tvDescription.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // With 3 dates there are 3 rows, positions 0 to 2, and each other list must have entries
        // at those positions.
        return listDates.size(); // функция, возвращающая колличество элементов в RecyclerView
    }

    String getItem(int id) { // Получение даты по позиции
        return listDates.get(id);
    }

    // Далее идет специальный класс для ViewHolder
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        // В данном классе holder мы инициализируем специфичные переменные
        TextView tvDate;
        TextView tvTitle;
        TextView tvDescription;

        ViewHolder(View itemView) {
            super(itemView); // Конструктор

            // Находим специфичные переменные через itemView, тот который мы инфлейтим
            tvDate = itemView.findViewById(R.id.tvRecyclerViewItemDate);
            tvTitle = itemView.findViewById(R.id.tvRecyclerViewItemTitle);
            tvDescription = itemView.findViewById(R.id.tvRecyclerViewItemDescription);

            // The listener is set once per holder here, not on every bind, so rebinding never adds
            // listeners.
            itemView.setOnClickListener(this);
        }

        @Override
        // Если элемент RecyclerView нажат, то открываем новость по её ссылке в NewsActivity
        public void onClick(View view) {
            Intent intentStartNewsActivity = new Intent(context, NewsActivity.class);
            // The URL is looked up at click time by the holder's current position instead of being
            // stored at bind time, so it follows the item now shown in that holder.
            intentStartNewsActivity.putExtra("url", listUrls.get(getAdapterPosition()));
            context.startActivity(intentStartNewsActivity);
        }
    }
}
