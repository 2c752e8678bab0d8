package cards.davno.ui.gdpr

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import cards.davno.R

/**
 * Hosts the GDPR agreement and then its result (R.xml.gdpr_graph). With the "back_enabled" extra
 * false, back does not leave the agreement, so it has to be answered; the result screen closes the
 * activity on back by itself.
 */
class GDPRActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gdpr)

        if (!intent.getBooleanExtra("back_enabled", false)) {
            onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // The agreement has to be answered first.
                }
            })
        }
    }
}
