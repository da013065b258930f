/*
 * Groups constant strings: page addresses for the site's main sections, a project video preview
 * link, a channel videos page, and the text label RAJON. Being static final Strings initialised
 * with literals, they are compile-time constants copied into the code that uses them.
 */
package Variables;

public class JsoupVariables {
    // Постоянные переменные для передачи в ссылку Jsoup

    public static final String URL_MAIN_PAGE = "https://project.example/"; // Основная страница
    public static final String URL_CATALOG = "https://project.example/katalog"; // Каталог
    public static final String URL_MAP = "https://project.example/karta"; // Карта
    public static final String URL_EXCURSION = "https://project.example/ekskursiya"; // Экскурсия
    public static final String URL_BLOG = "https://project.example/blogg"; // Блог
    /**
     * A display label rather than an address, kept beside the page addresses.
     */
    public static final String RAJON = "Район: "; // Раздел по регионам: Район
    public static final String URL_PROJECT_PREVIEW = "https://www.youtube.com/watch?v=VIDEO_ID?controls=2&theme=light&autoplay=1"; // Видео превью для проекта
    public static final String URL_YOUTUBE_CHANNEL = "https://www.youtube.com/channel/CHANNEL_ID/videos"; // Ютуб канал
}
