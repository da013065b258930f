/*
 * Sets the MapKit API key once when the application process starts, before any activity can create
 * a map.
 */
package App;

import android.app.Application;

import com.yandex.mapkit.MapKitFactory;

public class App_2 extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        MapKitFactory.setApiKey("YOUR_MAPKIT_API_KEY");
    }
}
