/*
 * Starts an activity of the given class from any Context by wrapping it in an explicit Intent that
 * carries no extras.
 */
package Helpers;

import android.content.Context;
import android.content.Intent;

public class GoToActivityHelper {
    // Функция, которая будет использоваться для переходов в любые *.java для класса AppCompatActivity
    public void goToActivity (Context context, Class goToThis){
        Intent intentGoTo = new Intent(context, goToThis);
        context.startActivity(intentGoTo);
    }
}
