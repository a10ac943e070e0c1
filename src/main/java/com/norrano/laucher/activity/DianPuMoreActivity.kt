/*
 * Shows a paged, pull-to-refresh list of items fetched for the "ids" and "storeid" intent extras.
 * The intent's "title" extra becomes the screen title. initView builds the repository and view
 * model, then wires a scroll listener and a refresh listener. Both listeners change the shared
 * page counter and call getData. getData loads ten rows per page in lifecycleScope: page 1
 * replaces the adapter, later pages append to the adapter's list, and an empty or missing result
 * undoes the page increment.
 */
package com.norrano.laucher.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralnoren.khbnew.R
import com.ralnoren.khbnew.base.BaseActivity
import com.norrano.laucher.adapter.TanSuoAdapter
import com.norrano.laucher.repository.HomeRespository
import com.norrano.laucher.repository.api.ApiService
import com.norrano.laucher.repository.data.HuoDongBean
import com.norrano.laucher.viewmodel.HomeViewModel

import kotlinx.coroutines.launch

class DianPuMoreActivity : BaseActivity(),TanSuoAdapter.comeItemClick {

    lateinit var respository: HomeRespository
    lateinit var viewModel: HomeViewModel
    lateinit var mAdapter : TanSuoAdapter
     /**
      * One-based page number shared by both listeners and getData; a failed or empty later page is
      * decremented back so the next scroll retries it.
      */
     var page = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tansuo)
        var title =  intent.getStringExtra("title")
        findViewById<TextView>(R.id.tv_title).setText(title)
        // initView must run before getData, because getData reads the lateinit viewModel that
        // initView assigns.
        initView()
        getData()
    }

    fun initView() {
        findViewById<ImageView>(R.id.img_back).setOnClickListener {
            finish()
        }
        val apiService = ApiService.create()
        this.respository = HomeRespository(apiService)
        this.viewModel = HomeViewModel(this.respository)
        //set onScrollListener
        findViewById<RecyclerView>(R.id.recyclerview2).setOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                //newState只1-直接,2-惯性,0-停止的状态
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //到构造item个数-1就是当前的加载下标
                    val lastVisibleItem = layoutManager!!.findLastCompletelyVisibleItemPosition()
                    //总加载内容
                    val totalItemCount = layoutManager.itemCount
                    // Load-more is skipped while a pull refresh is running, so an increment cannot
                    // race the reset to page 1.
                    if (findViewById<SwipeRefreshLayout>(R.id.swipe_layout2).isRefreshing) return
                    //加载更多功能的代码 (an empty list has no last item)
                    if (totalItemCount > 0 && lastVisibleItem == totalItemCount - 1) {
                        // 加载更多数据
                        //设置新数据
                        page++
                        getData()
                    }
                }
            }
        })
        // Pull-to-refresh goes back to page 1, which makes getData rebuild the adapter and drop
        // earlier pages.
        findViewById<SwipeRefreshLayout>(R.id.swipe_layout2).setOnRefreshListener {
            page = 1
            getData()
        }

    }


    fun getData(){

        lifecycleScope.launch {
            // Without an "ids" extra the let yields null and the else branch runs. The "storeid"
            // extra is asserted non-null, and each call asks for 10 rows of the current page.
            var res =  intent.getStringExtra("ids")?.let { viewModel.getshopClassesById(page,10,it,intent.getStringExtra("storeid")!!,"1") }
            if(res!=null&&res.data!=null){
                if(page==1){
                    // Only page 1 assigns mAdapter, and later pages append to this adapter's list,
                    // so a page-1 result must arrive first.
                    mAdapter = TanSuoAdapter(res.data!!.rows as ArrayList<HuoDongBean>,this@DianPuMoreActivity)
                    findViewById<RecyclerView>(R.id.recyclerview2).adapter = mAdapter
                    mAdapter.mItemClick = this@DianPuMoreActivity
                }else{
                    if(res.data!!.rows.size>0){
                        // The old size is where the new rows start: with 10 items and 10 new rows,
                        // positions 10 to 19 are inserted.
                        val startPosition = mAdapter.huodongList.size
                        mAdapter.huodongList.addAll(res.data!!.rows)
                        mAdapter.notifyItemRangeInserted(
                            startPosition
                            , res.data!!.rows.size
                        )
                        mAdapter.notifyDataSetChanged()
                    }else{
                        // An empty later page means the end was reached. The counter goes back, so
                        // the next scroll asks for the same page again.
                        page--
                    }
                }
                findViewById<SwipeRefreshLayout>(R.id.swipe_layout2).setRefreshing(false)
                // The empty view depends on the server's total count, not on how many rows this
                // page returned.
                if(res.data!!.total>0){
                    findViewById<RecyclerView>(R.id.recyclerview2).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
                }else{
                    findViewById<RecyclerView>(R.id.recyclerview2).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_wu).setText("暂无课程")
                }

            }else{
                // No data: the spinner stops and a later page's increment is undone, as for an
                // empty page.
                findViewById<SwipeRefreshLayout>(R.id.swipe_layout2).setRefreshing(false)
                if(page!=1) page--
            }
        }

    }

    override fun onItemClick(pos: Int) {

    }
}
