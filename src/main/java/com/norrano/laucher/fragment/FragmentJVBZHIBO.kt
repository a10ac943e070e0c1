/*
 * Shows a paged list of shop classes fetched through HomeViewModel, with pull-to-refresh and
 * load-more when scrolling reaches the bottom. initView builds the repository and view model and
 * wires the scroll, refresh and button listeners. onStart resets the page and calls getData, which
 * runs the request in the view's lifecycle scope and either builds a new adapter or appends rows
 * to the current one. The shared page counter ties these paths together: refresh and onStart set
 * it to 1, the scroll listener raises it, and getData steps it back when a later page brings
 * nothing.
 */
package com.norrano.laucher.fragment

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralnoren.khbnew.R
import com.ralnoren.khbnew.ui.NextActivity
import com.norrano.laucher.activity.ActivityCreateShopClass
import com.norrano.laucher.activity.ActivityMyShop
import com.norrano.laucher.activity.JvBManageClassesActivity
import com.norrano.laucher.adapter.JVBZHIBFirstAdapter
import com.norrano.laucher.repository.HomeRespository
import com.norrano.laucher.repository.api.ApiService
import com.norrano.laucher.repository.data.HuoDongBean
import com.norrano.laucher.viewmodel.HomeViewModel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class FragmentJVBZHIBO:BaseFragment(), JVBZHIBFirstAdapter.comeItemClick {

    /**
     * One-based page number that getData sends as the first argument of getshopClassesById, read
     * from this field rather than passed in.
     */
    var page =1
    /**
     * Only "tap1" gives the one-line empty message in getData; any other value shows tv_empty2 and
     * tv_empty3 instead.
     */
    var arg = "tap2"
    var tag = 1
    lateinit var respository: HomeRespository
    /**
     * getData reads viewModel, so initView must assign it before the first load.
     */
    lateinit var viewModel: HomeViewModel
    /**
     * Rebuilt each time page 1 arrives; later pages append into its huodongList, so loading a page
     * above 1 needs a page-1 load first.
     */
    lateinit var mAdapter: JVBZHIBFirstAdapter

    override fun getLayoutResources(): Int {
        return R.layout.fragment_jvb_zhibo
    }

    /**
     * Runs on every resume, setting the header text and color again and re-attaching the click
     * targets for the shop image and the edit action.
     */
    override fun onResume() {
        super.onResume()

        requireView().findViewById<TextView>(R.id.tv_shop_name).text = "花店"
        requireView().findViewById<ImageView>(R.id.img_shop).setOnClickListener {
            startActivity(Intent(requireActivity(),ActivityMyShop::class.java))

        }
        requireView().findViewById<TextView>(R.id.tv_shop_action).text = "课程编辑"
        requireView().findViewById<TextView>(R.id.tv_shop_name).setTextColor(resources.getColor(R.color.color_7e7e7e))
        requireView().findViewById<TextView>(R.id.tv_shop_action).setOnClickListener {
            startActivity(Intent(requireActivity(),JvBManageClassesActivity::class.java))
        }

    }

    override fun initView() {
        respository = HomeRespository(ApiService.create())
        viewModel = HomeViewModel(respository)

        // Loads the next page once scrolling stops with the last item fully visible, e.g. with 10
        // items, the last completely visible position 9 equals itemCount - 1, so page becomes 2.
        requireView().findViewById<RecyclerView>(R.id.recyclerview).setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // newState 是当前RecyclerView滑动的状态
                val layoutManager = recyclerView.getLayoutManager() as LinearLayoutManager?
                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 获取最后一个完全显示的itemPosition
                    if (layoutManager==null){
                        throw NullPointerException()
                    }
                    val lastVisibleItemPosition: Int = layoutManager.findLastCompletelyVisibleItemPosition()
                    val itemCount: Int = layoutManager.getItemCount()
                    // Skips while a refresh is running, so a bottom load cannot overtake the
                    // refresh's reset to page 1.
                    if (requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).isRefreshing()){
                        return
                    }
                    // 判断是否滚动到底部
                    if (lastVisibleItemPosition == itemCount - 1) {
                        ++page
                        getData(tag,arg)
                    }
                }
            }
        })

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Back to page 1 so getData replaces the adapter instead of appending to it.
                page =1
                getData(tag,arg)
            }

        })

        requireView().findViewById<Button>(R.id.btn_search).setOnClickListener {
            startActivity(Intent(requireActivity(),ActivityCreateShopClass::class.java))
        }
    }

    override fun loadData() {
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart: returning to the fragment loads the list again from page 1.
        page = 1
        getData(tag,arg)
    }

    /**
     * Requests 10 rows per page. The coroutine belongs to the view's lifecycle scope, so it is
     * cancelled when the view is destroyed.
     */
    fun getData(tag: Int, arg: String) {
        viewLifecycleOwner.lifecycleScope.launch(){
            val response = viewModel.getshopClassesById(page,10,"","","1")

            // A null data body (e.g. the server is down) leaves the views as they are, stops the
            // spinner and, as for an empty page, steps a raised page back. A load cancelled with
            // the view comes back without data too, and ends here.
            if (response.data == null) {
                ensureActive()
                if (page > 1) --page
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).setRefreshing(false)
                return@launch
            }
            // Page 1 discards the old list by wrapping the new rows in a fresh adapter.
            if (page == 1) {
                mAdapter = getActivity()?.let { JVBZHIBFirstAdapter(response.data.rows as ArrayList<HuoDongBean>, it) }!!
                requireView().findViewById<RecyclerView>(R.id.recyclerview).setAdapter(mAdapter)
            } else {
                if (response.data.rows.size > 0) {
                    // The old size is where the new rows start, e.g. 10 existing rows plus 10 new
                    // ones inserts positions 10 to 19.
                    val index = mAdapter.huodongList.size
                    mAdapter.huodongList.addAll(response.data.rows)
                    mAdapter.notifyItemRangeInserted(index, response.data.rows.size)
                    mAdapter.notifyDataSetChanged()
                } else {
                    // An empty later page undoes the raise, so the next bottom scroll asks for the
                    // same page again.
                    --page
                }
            }
            // Set again after every load so a newly built adapter also reports clicks here.
            mAdapter.mItemClick = this@FragmentJVBZHIBO
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).setRefreshing(false)
            // The server's total, not the size of this page, decides between showing the list and
            // the empty view.
            if (response.data.total > 0) {
                requireView().findViewById<RecyclerView>(R.id.recyclerview).setVisibility(View.VISIBLE)
                requireView().findViewById<RelativeLayout>(R.id.rl_empty).setVisibility(View.GONE)
            } else {
                //没有活动数据
                requireView().findViewById<RecyclerView>(R.id.recyclerview).setVisibility(View.GONE)
                requireView().findViewById<RelativeLayout>(R.id.rl_empty).setVisibility(View.VISIBLE)
                if (arg == "tap1") {
                    requireView().findViewById<TextView>(R.id.tv_empty1).setText(getString(R.string.wu_canzhiboke))
                    requireView().findViewById<TextView>(R.id.tv_empty2).setVisibility(View.GONE)
                    requireView().findViewById<TextView>(R.id.tv_empty3).setVisibility(View.GONE)
                } else {
                    requireView().findViewById<TextView>(R.id.tv_empty2).setVisibility(View.VISIBLE)
                    requireView().findViewById<TextView>(R.id.tv_empty3).setVisibility(View.VISIBLE)
                }
            }
        }
    }

    fun loginOut() {
        // The dialog's confirm button finishes the host activity.
        val builder = AlertDialog.Builder(activity!!)
        builder.setTitle("提示").setMessage("有其他账号登录，请重新登录").setPositiveButton("确定",
            DialogInterface.OnClickListener { di, i ->
                getActivity()?.finish()
            })
        builder.create().show()
    }

    /**
     * Opens NextActivity with type 0, isEdit false and tag "JoinConfFragment", whatever position
     * was tapped.
     */
    override fun onItemClick(pos: Int) {
          //启动会议详情页面，然后加入会议
        val bundle = Bundle()
        bundle.putInt("type", 0)
        bundle.putBoolean("isEdit", false)
        val intent = Intent(requireContext(), NextActivity::class.java)
        intent.putExtras(bundle)
        intent.putExtra("tag", "JoinConfFragment")
        requireContext().startActivity(intent)
    }
}
