/*
 * Connects the recommend view to RecommendRepository. loadData fetches sections, passes them to
 * the view and copies the video and author lists into CommonConfig, and the tap handlers turn tags
 * and videos into navigation calls on the view.
 */
package com.valvavia.hot.video.recommend

import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.model.RecommendModel
import com.valvavia.hot.video.model.TagListBean
import com.valvavia.hot.video.utils.CommonConfig

class RecommendPresenter(
    val view: RecommendContract.View,
    private val provideRecommendRepository: RecommendRepository
) : RecommendContract.Presenter {
    override fun loadData() {
        provideRecommendRepository.loadTopVideos(object: RecommendRepository.TopDataCallback {
            override fun success(t: ArrayList<RecommendModel>) {
                // On success the view gets its data before loadChaNiData is called, and the lists
                // are stored in CommonConfig afterwards.
                view.hideRefresh()
                view.showTopData(t)
                view.loadChaNiData()

                for(model in t){
                    when(model.type){
                        2 ->{
                            // Only types 2 and 3 are stored, and tags are not.
                            CommonConfig.getInstance().recommendHotVideos = ArrayList(model.videoList)
                        }
                        3 ->{
                            // A copy is stored, so an account that addAuthorAd later inserts into
                            // the section's list does not appear in CommonConfig.
                            CommonConfig.getInstance().recommendAuthors = ArrayList(model.accountList)
                        }
                    }
                }
            }

            // Both a failed request and an empty response end here.
            override fun error() {
                view.hideRefresh()
                view.hideTopVideos()
            }

        })
    }

    override fun clickTag(tag: TagListBean.TagBean) {
        view.launchTagVideoList(tag)
    }

    /**
     * Opens the video list with only the tapped video. The position is 0, its index within that
     * list.
     */
    override fun clickVideo(video: ListDataBean.ItemListBean, position: Int) {
        val videoList  = ArrayList<ListDataBean.ItemListBean>()
        videoList.add(video)
        view.launchVideoList(videoList,0)
    }

    override fun viewMoreVideo() {
        // No list is passed, only an empty one with index 0.
        view.launchVideoList(ArrayList(),0)
    }



}
