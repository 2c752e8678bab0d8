/*
 * Lists other apps in a RecyclerView: setData swaps in a whole new list and redraws every row.
 * Each bound row's tap hands its app and adapter position to the listener set through
 * setOnOtherAppClickListener.
 */
package cards.davno.ui.other_apps.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cards.davno.databinding.AllAppsListBinding
import cards.davno.domain.model.OtherApp

import com.bumptech.glide.Glide

/**
 * Rows of other apps: icon and name. A tap reports the app and its position.
 */
class OtherAppsAdapter : RecyclerView.Adapter<OtherAppsAdapter.OtherAppHolder>() {

    private var otherApps: List<OtherApp> = emptyList()
    private var onOtherAppClickListener: ((OtherApp, Int) -> Unit)? = null

    fun setData(otherApps: List<OtherApp>) {
        this.otherApps = otherApps
        // The list is replaced at once with no diffing, so every visible row is rebound.
        notifyDataSetChanged()
    }

    fun setOnOtherAppClickListener(listener: (otherApp: OtherApp, position: Int) -> Unit) {
        onOtherAppClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OtherAppHolder {
        val layout = AllAppsListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return OtherAppHolder(layout)
    }

    override fun onBindViewHolder(holder: OtherAppHolder, position: Int) {
        val otherApp = otherApps[position]
        holder.bind(otherApp)
        // The listener is looked up at tap time, so one set after binding still gets the taps;
        // with none set, a tap does nothing.
        holder.itemView.setOnClickListener {
            onOtherAppClickListener?.invoke(otherApp, position)
        }
    }

    override fun getItemCount() = otherApps.size

    class OtherAppHolder(private val layout: AllAppsListBinding) : RecyclerView.ViewHolder(layout.root) {

        fun bind(otherApp: OtherApp) {
            layout.tvName.text = otherApp.name
            // Glide loads into the recycled view, replacing any earlier request made for that same
            // view.
            Glide.with(itemView).load(otherApp.imgURI).into(layout.ivIcon)
        }
    }
}
