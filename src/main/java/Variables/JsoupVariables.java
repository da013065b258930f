/*
 * Groups constant strings: page addresses for the site's main sections, a project video preview
 * link, a channel videos page, and the text label RAJON. The site root comes from the Java system
 * property site.url, read once when the class loads, and the page addresses follow from it.
 */
package Variables;

public class JsoupVariables {
    // Постоянные переменные для передачи в ссылку Jsoup

    public static final String URL_MAIN_PAGE = System.getProperty("site.url", "https://project.example/"); // Основная страница
    public static final String URL_CATALOG = URL_MAIN_PAGE + "katalog"; // Каталог
    public static final String URL_MAP = URL_MAIN_PAGE + "karta"; // Карта
    public static final String URL_EXCURSION = URL_MAIN_PAGE + "ekskursiya"; // Экскурсия
    public static final String URL_BLOG = URL_MAIN_PAGE + "blogg"; // Блог
    /**
     * A display label rather than an address, kept beside the page addresses.
     */
    public static final String RAJON = "Район: "; // Раздел по регионам: Район
    public static final String URL_PROJECT_PREVIEW = "https://www.youtube.com/watch?v=VIDEO_ID&controls=2&theme=light&autoplay=1"; // Видео превью для проекта
    public static final String URL_YOUTUBE_CHANNEL = "https://www.youtube.com/channel/CHANNEL_ID/videos"; // Ютуб канал
}
