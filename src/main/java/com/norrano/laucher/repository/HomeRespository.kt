/*
 * Wraps the remote calls of ApiService in suspend functions so that callers get a response object
 * instead of an exception. Every method except getVersion runs its service call inside try/catch.
 * On any Exception, most methods build their own response type from null, the exception's
 * toString() and the code "-1". getAllConference and getConf instead return an object made with
 * its no-argument constructor. The class holds no state beyond the injected service, so calls may
 * be made in any order, and each passes the caller's token through unchanged.
 */
package com.norrano.laucher.repository

import com.norrano.laucher.data.ActivityInfoResponse
import com.norrano.laucher.data.AttentionResponse
import com.norrano.laucher.data.BaseResponse
import com.norrano.laucher.data.CollectResponse
import com.norrano.laucher.data.DownLoadResponse
import com.norrano.laucher.data.JinPinResponse
import com.norrano.laucher.data.MeetInfoResponse
import com.norrano.laucher.data.OrderResponse
import com.norrano.laucher.data.PassWordResponse
import com.norrano.laucher.data.PersonResponse
import com.norrano.laucher.data.ShopResponse
import com.norrano.laucher.data.SponosorActivityResponse
import com.norrano.laucher.data.UpdateShopResponse
import com.norrano.laucher.data.UserBeanResponse
import com.norrano.laucher.repository.api.ApiService
import com.norrano.laucher.repository.data.ConfDeployResponse
import com.norrano.laucher.repository.data.ConfListBean
import com.norrano.laucher.repository.data.HuoDongResponse

import okhttp3.MultipartBody

/**
 * The only dependency is the ApiService passed in. The repository adds no caching, retry or thread
 * switching of its own, so work runs on whatever context the calling coroutine uses.
 */
class HomeRespository(private val service: ApiService) {
    /**
     * Fetches a page of the home list filtered by tag. On failure the HuoDongResponse carries
     * null, the exception text and "-1", so a caller can read the "-1" to see that the call itself
     * threw.
     */
    suspend fun getHomePage(token: String, page: Int, limit: Int, tag: Int): HuoDongResponse {
        return try {
            service.getHomePageList(token, page, limit, tag)
        } catch (e: Exception) {
            HuoDongResponse(null, e.toString(), "-1")
        }

    }

    suspend fun getAllConference(
        token: String,
        page: String,
        limit: String
    ): ConfListBean {
        return try {
            service.allConference(token, limit, page)
        } catch (e: Exception) {
            // Unlike most methods here, a failure yields an empty ConfListBean, so no exception
            // text reaches the caller.
            ConfListBean()
        }
    }


    /**
     * Despite its name, this calls service.getAddressList with the same token, page and limit.
     */
    suspend fun getUserList(token: String, page: Int, limit: Int): UserBeanResponse {
        return try {
            service.getAddressList(token, page, limit)
        } catch (e: Exception) {
            UserBeanResponse(null, e.toString(), "-1")
        }
    }


    //删除会议
    suspend fun delMeet(token: String, cid: String): BaseResponse {
        // A thrown exception becomes a BaseResponse with null, the exception text and "-1", as in
        // the other write calls below.
        return try {
            service.delMeet(token, cid)
        } catch (e: Exception) {
            BaseResponse(null, e.toString(), "-1")
        }

    }



    // Update check with a fixed version code; the argument is not used
    suspend fun getVersion(query: String): DownLoadResponse {
        // This call has no try/catch, so any exception from checkversion propagates to the caller,
        // who must handle it.
        return service.checkversion("137", "com.ralnoren.khbxyb", "Android")
    }

    /**
     * Forwards both shop_id and storeId unchanged to getEndActivity. Paging works as in the other
     * list calls.
     */
    suspend fun getEndActivityList(token: String, page: Int, limit: Int, shop_id: String, storeId: String): HuoDongResponse {
        return try {
            service.getEndActivity(token, page, limit, shop_id, storeId)
        } catch (e: Exception) {
            HuoDongResponse(null, e.toString(), "-1")
        }

    }


    /**
     * Takes the same arguments as getEndActivityList but calls getNewVideoList, with the same
     * HuoDongResponse fallback.
     */
    suspend fun getNewVideoList(token: String, page: Int, limit: Int, shop_id: String, storeId: String): HuoDongResponse {
        return try {
            service.getNewVideoList(token, page, limit, shop_id, storeId)
        } catch (e: Exception) {
            HuoDongResponse(null, e.toString(), "-1")
        }

    }
    /**
     * Paged sponsor list. The fallback is a SponosorActivityResponse rather than a
     * HuoDongResponse.
     */
    suspend fun getSponorActivityList(token: String, page: Int, limit: Int): SponosorActivityResponse {
        return try {
            service.getSponosorList(token, page, limit)
        } catch (e: Exception) {
            SponosorActivityResponse(null, e.toString(), "-1")
        }

    }
    /**
     * Takes no token and no paging. The whole result comes from one call to the service with no
     * arguments.
     */
    suspend fun getJinPinList(): JinPinResponse {
        return try {
            service.getJinPinList()
        } catch (e: Exception) {
            JinPinResponse(null, e.toString(), "-1")
        }

    }

    /**
     * getRecommandList, getNewList and getBeginList differ only in the service method they call.
     * All three take token, page and limit and fall back to the same HuoDongResponse.
     */
    suspend fun getRecommandList(token: String, page: Int, limit: Int): HuoDongResponse {
        return try {
            service.getRecommandList(token, page, limit)
        } catch (e: Exception) {
            HuoDongResponse(null, e.toString(), "-1")
        }

    }

    suspend fun getNewList(token: String, page: Int, limit: Int): HuoDongResponse {
        return try {
            service.getNewList(token, page, limit)
        } catch (e: Exception) {
            HuoDongResponse(null, e.toString(), "-1")
        }

    }

    suspend fun getBeginList(token: String, page: Int, limit: Int): HuoDongResponse {
        return try {
            service.getBeginList(token, page, limit)
        } catch (e: Exception) {
            HuoDongResponse(null, e.toString(), "-1")
        }

    }

    /**
     * Returns a ShopResponse from getAllShop. Failure yields null, the exception text and "-1".
     */
    suspend fun getShopList(token: String, page: Int, limit: Int): ShopResponse {
        return try {
            service.getAllShop(token, page, limit)
        } catch (e: Exception) {
            ShopResponse(null, e.toString(), "-1")
        }
    }


    /**
     * Like getJVBList, but scoped by uid and without a tag argument.
     */
    suspend fun getJVBListById(
        token: String,
        page: Int,
        limit: Int,
        uid: String
    ): HuoDongResponse {
        return try {
            service.getJVBListById(token, page, limit, uid)
        } catch (e: Exception) {
            HuoDongResponse(null, e.toString(), "-1")
        }
    }

    /**
     * Passes uid, storeId and roleType through in the same order to getShopClassListById,
     * alongside paging.
     */
    suspend fun getShopClassesByID(
        token: String,
        page: Int,
        limit: Int,
        uid: String,
        storeId: String,
        roleType: String
    ): HuoDongResponse {
        return try {
            service.getShopClassListById(token, page, limit, uid, storeId, roleType)
        } catch (e: Exception) {
            HuoDongResponse(null, e.toString(), "-1")
        }
    }

    /**
     * The ids string is sent as-is. Any splitting or joining of several ids happens outside this
     * method.
     */
    suspend fun getActivityInfo(token: String, ids: String): ActivityInfoResponse {
        return try {
            service.getActivityDetail(token, ids)
        } catch (e: Exception) {
            ActivityInfoResponse(null, e.toString(), "-1")
        }

    }

    /**
     * Fetches meeting detail through getConfDetail. Failure gives a MeetInfoResponse with "-1".
     */
    suspend fun getMeetInfo(token: String, ids: String): MeetInfoResponse {
        return try {
            service.getConfDetail(token, ids)
        } catch (e: Exception) {
            MeetInfoResponse(null, e.toString(), "-1")
        }

    }

    /**
     * Same as getMeetInfo, but calls getConfDetail2 with the fixed extra argument "all".
     */
    suspend fun getMeetInfo2(token: String, ids: String): MeetInfoResponse {
        return try {
            service.getConfDetail2(token, ids,"all")
        } catch (e: Exception) {
            MeetInfoResponse(null, e.toString(), "-1")
        }

    }

    /**
     * Paged collection list. The fallback is a CollectResponse with null, the exception text and
     * "-1".
     */
    suspend fun getCollectPage(token: String, page: Int, limit: Int): CollectResponse {
        return try {
            service.getCollectList(token, page, limit)
        } catch (e: Exception) {
            CollectResponse(null, e.toString(), "-1")
        }

    }

    /**
     * Paged follow list. The fallback is an AttentionResponse built the same way.
     */
    suspend fun getAttentionList(token: String, page: Int, limit: Int): AttentionResponse {
        return try {
            service.getAttentionList(token, page, limit)
        } catch (e: Exception) {
            AttentionResponse(null, e.toString(), "-1")
        }

    }

    /**
     * Home list variant that calls getHomeJVBanList. The tag is forwarded unchanged, as in
     * getHomePage.
     */
    suspend fun getJVBList(token: String, page: Int, limit: Int, tag: Int): HuoDongResponse {
        return try {
            service.getHomeJVBanList(token, page, limit, tag)
        } catch (e: Exception) {
            HuoDongResponse(null, e.toString(), "-1")
        }
    }

    /**
     * tag goes straight to getOrderList. The fallback is an OrderResponse.
     */
    suspend fun getOrderList(token: String, page: Int, limit: Int, tag: Int): OrderResponse {
        return try {
            service.getOrderList(token, page, limit, tag)
        } catch (e: Exception) {
            OrderResponse(null, e.toString(), "-1")
        }
    }

    suspend fun getConf(token: String, conf_id: String): ConfDeployResponse {
        return try {
            service.getConfig(token, conf_id)
        } catch (e: Exception) {
            // As with getAllConference, failure returns a default-constructed object, and the
            // exception text is discarded.
            ConfDeployResponse()
        }
    }

    /**
     * Looks up another user's profile by uid with the caller's token.
     */
    suspend fun getPersonInfo(token: String, uid: String): PersonResponse {
        return try {
            service.getPersonInfo(token, uid)
        } catch (e: Exception) {
            PersonResponse(null, e.toString(), "-1")
        }
    }

    /**
     * Sends an already built multipart part. Constructing the part, including the file, field name
     * and media type, is the caller's job.
     */
    suspend fun upLoadImage(token: String, body: MultipartBody.Part): UpdateShopResponse {
        return try {
            service.uploadImage(token, body)
        } catch (e: Exception) {
            UpdateShopResponse(null, e.toString(), "-1")
        }
    }

    /**
     * Nickname, new password and avatar are forwarded as plain strings in a single call.
     */
    suspend fun updateAccount(
        token: String,
        nickname: String,
        newpassword: String,
        avatar: String
    ): BaseResponse {
        return try {
            service.updateAccount(token, nickname, newpassword, avatar)
        } catch (e: Exception) {
            BaseResponse(null, e.toString(), "-1")
        }

    }

    /**
     * startTime and duration are strings passed unparsed, so any format rule is checked outside
     * this class.
     */
    suspend fun addAcitivity(
        token: String,
        thumb: String,
        name: String,
        summary: String,
        startTime: String,
        shop_id: String,
        duration: String
    ): BaseResponse {
        return try {
            service.addActivity(token, thumb, name, summary, startTime, shop_id, duration)
        } catch (e: Exception) {
            BaseResponse(null, e.toString(), "-1")
        }
    }

    suspend fun createMeet(
        token: String,
        name: String,
        detail: String,
        startTime: String,
        stopTime: String,
        normalPassword: String,
        mainPasssword: String,
        repeat: String,
        mainAudio: String,
        mainVideo: String,
        participantVideo: String,
        participantAudio: String
    ): BaseResponse {
        return try {
            // After the twelve caller-supplied values, two fixed values are always appended as the
            // last arguments: "freeCamera" and an empty string.
            service.createMeet(
                token,
                name,
                detail,
                startTime,
                stopTime,
                normalPassword,
                mainPasssword,
                repeat,
                mainAudio,
                mainVideo,
                participantVideo,
                participantAudio,
                "freeCamera",
                ""
            )
        } catch (e: Exception) {
            BaseResponse(null, e.toString(), "-1")
        }
    }


    /**
     * Takes the same fields as addAcitivity plus the id of the activity to change, which is passed
     * right after the token.
     */
    suspend fun editAcitivity(
        token: String,
        id: String,
        thumb: String,
        name: String,
        summary: String,
        startTime: String,
        shop_id: String,
        duration: String
    ): BaseResponse {
        return try {
            service.editActivity(token, id, thumb, name, summary, startTime, shop_id, duration)
        } catch (e: Exception) {
            BaseResponse(null, e.toString(), "-1")
        }
    }

    /**
     * Adds a member by mobile and name. Both are sent as given, with no local validation.
     */
    suspend fun addMember(token: String, mobile: String, name: String): BaseResponse {
        return try {
            service.addMember(token, mobile, name)
        } catch (e: Exception) {
            BaseResponse(null, e.toString(), "-1")
        }
    }

    /**
     * The argument order here, including logo before shop_id, matches the order editShop on the
     * service receives.
     */
    suspend fun editShop(
        token: String,
        name: String,
        logo: String,
        shop_id: String,
        intro: String,
        thumb: String
    ): BaseResponse {
        return try {
            service.editShop(token, name, logo, shop_id, intro, thumb)
        } catch (e: Exception) {
            BaseResponse(null, e.toString(), "-1")
        }
    }

    /**
     * Returns a PassWordResponse rather than a BaseResponse. The type value selects the operation
     * and is passed through unchanged.
     */
    suspend fun followOperate(token: String, uid: String, type: String): PassWordResponse {
        return try {
            service.followOperate(token, uid, type)
        } catch (e: Exception) {
            PassWordResponse(null, e.toString(), "-1")
        }
    }

    /**
     * Mirrors followOperate, but acts on an item id through collectOperate.
     */
    suspend fun collectOperate(token: String, id: String, type: String): PassWordResponse {
        return try {
            service.collectOperate(token, id, type)
        } catch (e: Exception) {
            PassWordResponse(null, e.toString(), "-1")
        }
    }

    /**
     * ids and status go unchanged to coursesOperate. Failure gives a BaseResponse with "-1".
     */
    suspend fun courseOperate(token: String, ids: String, status: String): BaseResponse {
        return try {
            service.coursesOperate(token, ids, status)
        } catch (e: Exception) {
            BaseResponse(null, e.toString(), "-1")
        }
    }

    /**
     * Joins the meeting named by ids. Like the other write calls, it reports failure through the
     * returned BaseResponse rather than by throwing.
     */
    suspend fun JoinMeet(token: String, ids: String): BaseResponse {
        return try {
            service.joinMeet(token, ids)
        } catch (e: Exception) {
            BaseResponse(null, e.toString(), "-1")
        }
    }

    /**
     * Confirms the order named by ids. Failure is wrapped the same way.
     */
    suspend fun ConfirmOrder(token: String, ids: String): BaseResponse {
        return try {
            service.confirmOrder(token, ids)
        } catch (e: Exception) {
            BaseResponse(null, e.toString(), "-1")
        }
    }
}
