package zgxt.business.member.learncenter.activity

import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

import component.net.NetHelper
import component.net.callback.DownloadFileCallback

import java.io.File
import java.io.IOException

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.activity_pdf_view.*

import service.interfaces.zgxt.ZgxtServiceTransfer
import service.net.viewmodel.BaseViewModel
import uniform.custom.base.BaseLifeCycleVMActivity

import zgxt.business.member.R
import zgxt.business.member.learncenter.adapter.PdfPageAdapter

/**
 * A learning material or test paper: the document at url is downloaded and shown page by page; with isvisible the
 * header shares the downloaded file.
 */
@Route(path = "/pdfView/page")
class PdfViewActivity : BaseLifeCycleVMActivity<BaseViewModel>() {

    @JvmField
    @Autowired(name = "title")
    var pdfTitle: String = ""

    @JvmField
    @Autowired(name = "url")
    var url: String = ""

    @JvmField
    @Autowired(name = "isvisible")
    var isVisible: Boolean = false

    @JvmField
    @Autowired(name = "share_icon")
    var shareIcon: String = ""

    private var file: File? = null
    private var renderer: PdfRenderer? = null

    override fun getLayoutId(): Any? {
        return R.layout.activity_pdf_view
    }

    override fun initView() {
        ARouter.getInstance().inject(this)
        view_header.centerTitle.text = pdfTitle
        view_header.shareButton.visibility = if (isVisible) View.VISIBLE else View.GONE
        rl_pdf_pages.layoutManager = LinearLayoutManager(this)
    }

    override fun initListener() {
        view_header.leftIcon.setOnClickListener(this)
        view_header.shareButton.setOnClickListener(this)
        rl_pdf_pages.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                showPageNumber((recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
            }
        })
    }

    override fun initData() {
        val dir = File(cacheDir, "pdf")
        val name = pdfTitle.removeSuffix(".pdf") + ".pdf"
        onRefresh()
        NetHelper.getInstance().downLoadFile().fileName(name).dir(dir.path).url(url).buildEvent().backOnMain(true)
            .downLoad(object : DownloadFileCallback() {
                override fun onComplete() {
                    onReset()
                    showPages(File(dir, name))
                }

                override fun onFail(e: Exception?) {
                    onReset()
                    onMessage("网络异常")
                }
            })
    }

    private fun showPages(file: File) {
        val renderer = try {
            PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY))
        } catch (e: IOException) {
            onMessage("解析出错")
            return
        }
        this.file = file
        this.renderer = renderer
        val adapter = PdfPageAdapter(renderer)
        adapter.setNewData((0 until renderer.pageCount).toList())
        rl_pdf_pages.adapter = adapter
        showPageNumber(0)
    }

    private fun showPageNumber(position: Int) {
        tv_pdf_page.text = "${position + 1}/${renderer?.pageCount}"
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_left -> finish()
            R.id.iv_share -> file?.let {
                ZgxtServiceTransfer.`$`().getiShare().showShareFileDialog(this, pdfTitle, it, shareIcon)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        renderer?.close()
    }
}
