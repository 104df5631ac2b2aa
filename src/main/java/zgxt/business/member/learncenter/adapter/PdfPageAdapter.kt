/*
 * Renders a page each time a row is bound. It opens the page at the row's index, draws it onto a
 * new white bitmap that is the screen's width and keeps the page's aspect ratio, and then closes
 * the page.
 */
package zgxt.business.member.learncenter.adapter

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.widget.ImageView
import uniform.custom.widget.baserecycleview.BaseQuickAdapter
import uniform.custom.widget.baserecycleview.BaseViewHolder
import zgxt.business.member.R

/** The pages of a document, by index, each drawn by the platform's renderer at the list's width. */
class PdfPageAdapter(private val renderer: PdfRenderer) : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_pdf_page) {

    override fun convert(helper: BaseViewHolder, item: Int) {
        // the renderer has one page open at a time
        val page = renderer.openPage(item)
        try {
            val width = mContext.resources.displayMetrics.widthPixels
            // Height follows the page's proportions; for example, a 612×792 page on a
            // 1080-pixel-wide screen gives 1080*792/612 = 1397 with integer division.
            val bitmap = Bitmap.createBitmap(width, width * page.height / page.width, Bitmap.Config.ARGB_8888)
            // A new bitmap is transparent, so filling it with white gives every page an opaque
            // background behind its content.
            bitmap.eraseColor(Color.WHITE)
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            helper.getView<ImageView>(R.id.iv_pdf_page).setImageBitmap(bitmap)
        } finally {
            // Runs even when bitmap creation or rendering throws, so the next row can still open
            // its page.
            page.close()
        }
    }
}
