/*
 * Wraps each remote call of a lazily created HomeAPI Retrofit service in an RxJava Observable,
 * covering home menus, mail, station, task and message requests. Every public method follows one
 * path: resolveApi supplies the shared HomeAPI, flatMap invokes one endpoint method on it, and
 * compose applies a SchedulerTransformer built on the request executor from AppExecutors. The only
 * shared state is the static api field, which resolveApi reads and which is filled either by
 * setApi or by the first Retrofit emission. Map arguments become request bodies through
 * RequestBodyBuilder, some built at call time and some only once the API has been resolved, while
 * two station methods hand the raw map straight to the API.
 */
package com.jaldedor.android.app.data;

import com.jaldedor.android.app.data.model.AppMenuItemModel;
import com.jaldedor.android.app.data.model.GridRoleModel;
import com.jaldedor.android.app.data.model.HomeMenuInfoModel;
import com.jaldedor.android.app.data.model.HomePracticalModel;
import com.jaldedor.android.app.data.model.InComePopInfoModel;
import com.jaldedor.android.app.data.model.JvInfoModel;
import com.jaldedor.android.app.data.model.LearnedModel;
import com.jaldedor.android.app.data.model.MailAssessmentDataModel;
import com.jaldedor.android.app.data.model.MailConfig;
import com.jaldedor.android.app.data.model.MessageModel;
import com.jaldedor.android.app.data.model.NavTabModel;
import com.jaldedor.android.app.data.model.ResultBooleanModel;
import com.jaldedor.android.app.data.model.SimpleMenuModel;
import com.jaldedor.android.app.data.model.StartWorkModel;
import com.jaldedor.android.app.data.model.StationNumberModel;
import com.jaldedor.android.app.data.model.StationStarModel;
import com.jaldedor.android.app.data.model.TaskMessageUnreadModel;
import com.jaldedor.android.app.data.model.TodoTaskModel;
import com.jaldedor.android.base.rx.SchedulerTransformer;
import com.jaldedor.android.common.data.DataClient;
import com.jaldedor.android.common.data.internal.RequestBodyBuilder;
import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.model.AllStationsModel;
import com.jaldedor.android.common.model.NewSiteListModel;
import com.jaldedor.android.common.model.SiteUpdateModel;
import com.jaldedor.android.common.model.StationTypeModel;
import com.jaldedor.android.common.model.ad.OrderAlertModel;
import com.jaldedor.android.common.system.AppExecutors;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;

public class HomeData {

  /**
   * Single cached service instance shared by all methods; null until setApi is called or
   * resolveApi has created one from Retrofit.
   */
  private static HomeAPI api;

  /**
   * Returns whatever is cached, possibly null; callers here use resolveApi instead so that a
   * missing instance gets created.
   */
  public static HomeAPI getApi() {
    return api;
  }

  /**
   * Replaces the cached instance for every later call and returns the same argument. Passing null
   * makes the next resolveApi build a fresh service from Retrofit.
   */
  public static HomeAPI setApi(HomeAPI api) {
    HomeData.api = api;
    return api;
  }

  // Uses the cached API if present, otherwise creates it from Retrofit and caches it.
  private static Observable<HomeAPI> resolveApi() {
    // The field is read once into a local so the null test and Observable.just use the same
    // reference even if setApi runs in between.
    HomeAPI current = api;
    // The branch is chosen when the public method is called, not when its Observable is
    // subscribed. If api is null at call time, the Retrofit path is taken even when setApi runs
    // before subscription, and its map then overwrites the field.
    return (current != null)
        ? Observable.just(current)
        : DataClient.getRetrofit().map(new Function<Retrofit, HomeAPI>() {
          @Override
          public HomeAPI apply(Retrofit retrofit) throws Exception {
            // Storing through setApi and reading back with getApi makes the created service the
            // cached one, so later calls take the Observable.just branch.
            setApi(retrofit.create(HomeAPI.class));
            return getApi();
          }
        }) ;
  }

  /**
   * Nothing is requested until the returned Observable is subscribed, which holds for every public
   * method here. flatMap runs the endpoint call only after resolveApi emits a HomeAPI.
   */
  public static Observable<BaseResponse<StartWorkModel>> preCheck() {
    return resolveApi().flatMap(new Function<HomeAPI, ObservableSource<BaseResponse<StartWorkModel>>>() {
      @Override
      public ObservableSource<BaseResponse<StartWorkModel>> apply(HomeAPI api) throws Exception {
        return api.preCheckStartWork();
      }
    }).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
  }

  /**
   * The response is a raw BaseResponse with no typed payload, so callers can only inspect its
   * generic fields.
   */
  public static Observable<BaseResponse> checkOnLive() {
    return resolveApi().flatMap(new Function<HomeAPI, ObservableSource<BaseResponse>>() {
      @Override
      public ObservableSource<BaseResponse> apply(HomeAPI api) throws Exception {
        return api.checkOnLive();
      }
    }).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
  }

  /**
   * Takes no arguments; the whole list arrives as one BaseListResponse emission.
   */
  public static Observable<BaseListResponse<JvInfoModel>> queryJvList() {
    return resolveApi().flatMap(new Function<HomeAPI, ObservableSource<BaseListResponse<JvInfoModel>>>() {
      @Override
      public ObservableSource<BaseListResponse<JvInfoModel>> apply(HomeAPI api) throws Exception {
        return api.getJvList();
      }
    }).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
  }

  public static Observable<BaseListResponse<GridRoleModel>> queryGridList() {
    return resolveApi().flatMap(new Function<HomeAPI, ObservableSource<BaseListResponse<GridRoleModel>>>() {
      @Override
      public ObservableSource<BaseListResponse<GridRoleModel>> apply(HomeAPI api) throws Exception {
        return api.getGridList();
      }
    }).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
  }

  /**
   * nodeId is captured by the anonymous Function and forwarded unchanged to getNodeStudyInfo,
   * including when it is null.
   */
  public static Observable<BaseResponse<LearnedModel>> getNodeStudyInfo(final String nodeId) {
    return resolveApi().flatMap(new Function<HomeAPI, ObservableSource<BaseResponse<LearnedModel>>>() {
      @Override
      public ObservableSource<BaseResponse<LearnedModel>> apply(HomeAPI api) throws Exception {
        return api.getNodeStudyInfo(nodeId);
      }
    }).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
  }

  /**
   * Uses a lambda delegating to a private helper instead of an anonymous Function. The helper's
   * raw ObservableSource return type lets its result feed the typed Observable without a cast at
   * this site.
   */
  public static Observable<BaseResponse<InComePopInfoModel>> getInComePopInfo(final String stationNo) {
    return resolveApi().flatMap(candidate -> queryInComePopInfo(stationNo, candidate)).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
  }

  /**
   * Declared to throw Exception so it fits the flatMap mapper; an exception from the API call
   * reaches the subscriber as an error.
   */
  private static ObservableSource queryInComePopInfo(String stationNo, HomeAPI candidate) throws Exception {
    return candidate.getIncomePopInfo(stationNo);
  }


  /**
   * Returns the same HomeMenuInfoModel type as checkUserType, but from a different endpoint.
   */
  public static Observable<BaseResponse<HomeMenuInfoModel>> getCollectAndDeliveryMenu() {
    return resolveApi().flatMap(new Function<HomeAPI, ObservableSource<BaseResponse<HomeMenuInfoModel>>>() {
      @Override
      public ObservableSource<BaseResponse<HomeMenuInfoModel>> apply(HomeAPI api) throws Exception {
        return api.getCollectAndDeliveryMenu();
      }
    }).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
  }

  public static Observable<BaseResponse<SimpleMenuModel>> simpleGetMenu(final Map<String, Object> map) {
    // The body is built here at call time with first argument 2, before any subscription. The map
    // is therefore read when this method runs, and the same body instance is used if the
    // Observable is subscribed again.
    RequestBody body = RequestBodyBuilder.createRequestBody(2, map);
    return resolveApi().flatMap(candidate -> querySimpleMenu(body, candidate)).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
  }

  private static ObservableSource querySimpleMenu(RequestBody body, HomeAPI candidate) throws Exception {
    return candidate.getSimpleMenu(body);
  }

  /**
   * Same shape as simpleGetMenu: the body from map is built immediately with argument 2 and reused
   * for every subscription.
   */
  public static Observable<BaseResponse<MessageModel>> queryMessage(final Map<String, Object> map) {
    RequestBody body = RequestBodyBuilder.createRequestBody(2, map);
    return resolveApi().flatMap(candidate -> queryMessages(body, candidate)).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
  }

  private static ObservableSource queryMessages(RequestBody body, HomeAPI candidate) throws Exception {
    return candidate.queryMessageLogs(body);
  }

  /**
   * The request body is created inside apply with argument 3. params is therefore read only when
   * resolveApi emits, after subscription, and each subscription builds a new body.
   */
  public static Observable<BaseListResponse<AppMenuItemModel>> getMailMenu(final Map<String, Object> params) {
    return resolveApi().flatMap(new Function<HomeAPI, ObservableSource<BaseListResponse<AppMenuItemModel>>>() {
      @Override
      public ObservableSource<BaseListResponse<AppMenuItemModel>> apply(HomeAPI api) throws Exception {
        return api.getPostPackageMenu(RequestBodyBuilder.createRequestBody(3, params));
      }
    }).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
  }

  /**
   * fetchMailInfo builds the body with argument 3 at emission time, matching getMailMenu rather
   * than the eagerly built bodies of simpleGetMenu and queryMessage.
   */
  public static Observable<BaseResponse<MailConfig>> requestMailInfo(final Map<String, Object> map) {
    return resolveApi().flatMap(candidate -> fetchMailInfo(map, candidate)).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
  }

  private static ObservableSource fetchMailInfo(Map map, HomeAPI candidate) throws Exception {
    return candidate.postPackageInfo(RequestBodyBuilder.createRequestBody(3, map));
  }

  /**
   * The three strings go to getOperateDetail in this order: stationId, mobile, activityType.
   */
  public static Observable<BaseResponse<HomePracticalModel>> getHomePractical(final String stationId, final String mobile, final String activityType) {
    return resolveApi().flatMap(new Function<HomeAPI, ObservableSource<BaseResponse<HomePracticalModel>>>() {
      @Override
      public ObservableSource<BaseResponse<HomePracticalModel>> apply(HomeAPI api) throws Exception {
        return api.getOperateDetail(stationId, mobile, activityType);
      }
    }).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
  }

  /**
   * Shares its HomePracticalModel response type with getHomePractical, but sends a body built from
   * params at emission time.
   */
  public static Observable<BaseResponse<HomePracticalModel>> getHomeMailTabPractical(final Map<String,Object> params) {
    return resolveApi().flatMap(new Function<HomeAPI, ObservableSource<BaseResponse<HomePracticalModel>>>() {
      @Override
      public ObservableSource<BaseResponse<HomePracticalModel>> apply(HomeAPI api) throws Exception {
        return api.getMailOperateDetail(RequestBodyBuilder.createRequestBody(3,params));
      }
    }).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
  }

  public static Observable<BaseResponse<MailAssessmentDataModel>> getMailAssessmentData(final Map<String,Object> params){
    return resolveApi().flatMap(new Function<HomeAPI, ObservableSource<BaseResponse<MailAssessmentDataModel>>>() {
      @Override
      public ObservableSource<BaseResponse<MailAssessmentDataModel>> apply(HomeAPI api) throws Exception {
        return api.getMailAssessmentIndicatorData(RequestBodyBuilder.createRequestBody(3,params));
      }
    }).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
  }

  /**
   * Takes no arguments and resolves to the same HomeMenuInfoModel type as
   * getCollectAndDeliveryMenu.
   */
  public static Observable<BaseResponse<HomeMenuInfoModel>> checkUserType() {
    return resolveApi().flatMap(new Function<HomeAPI, ObservableSource<BaseResponse<HomeMenuInfoModel>>>() {
      @Override
      public ObservableSource<BaseResponse<HomeMenuInfoModel>> apply(HomeAPI api) throws Exception {
        return api.checkUserType();
      }
    }).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
  }

  /**
   * Only the generic BaseResponse comes back, so success must be read from its common fields.
   */
  public static Observable<BaseResponse> memberAddToCooperation(final Map<String, Object> params) {
    return resolveApi().flatMap(new Function<HomeAPI, ObservableSource<BaseResponse>>() {
      @Override
      public ObservableSource<BaseResponse> apply(HomeAPI api) throws Exception {
        return api.addMemberToCooperation(RequestBodyBuilder.createRequestBody(3, params));
      }
    }).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
  }

  public static Observable<BaseListResponse<NavTabModel>> getNavTabList(final String navType) {
    return resolveApi().flatMap(new Function<HomeAPI, ObservableSource<BaseListResponse<NavTabModel>>>() {
      @Override
      public ObservableSource<BaseListResponse<NavTabModel>> apply(HomeAPI api) throws Exception {
        return api.getNavTabList(navType);
      }
    }).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
  }

  /**
   * deviceAlias and deviceId are passed to noticeDeviceRegistration in that order.
   */
  public static Observable<BaseResponse<ResultBooleanModel>> agooDeviceBinding(final String deviceAlias, final String deviceId) {
    return resolveApi().flatMap(new Function<HomeAPI, ObservableSource<BaseResponse<ResultBooleanModel>>>() {
      @Override
      public ObservableSource<BaseResponse<ResultBooleanModel>> apply(HomeAPI api) throws Exception {
        return api.noticeDeviceRegistration(deviceAlias, deviceId);
      }
    }).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
  }

  /**
   * Takes no arguments; the grouped stations come back in a single AllStationsModel.
   */
  public static Observable<BaseResponse<AllStationsModel>> getAllStationGroupList() {
    return resolveApi().flatMap(new Function<HomeAPI, ObservableSource<BaseResponse<AllStationsModel>>>() {
      @Override
      public ObservableSource<BaseResponse<AllStationsModel>> apply(HomeAPI api) throws Exception {
        return api.getStationsGroupList();
      }
    }).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
  }

  public static Observable<BaseResponse<StationTypeModel>> getStationTypes() {
    return resolveApi().flatMap(new Function<HomeAPI, ObservableSource<BaseResponse<StationTypeModel>>>() {
      @Override
      public ObservableSource<BaseResponse<StationTypeModel>> apply(HomeAPI api) throws Exception {
        return api.getStationListTabs();
      }
    }).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
  }

  /**
   * params is turned into a body with argument 3 inside apply, so it is read at emission time.
   */
  public static Observable<BaseResponse<NewSiteListModel>> getNewSiteList(final Map<String, Object> params) {
    return resolveApi().flatMap(new Function<HomeAPI, ObservableSource<BaseResponse<NewSiteListModel>>>() {
      @Override
      public ObservableSource<BaseResponse<NewSiteListModel>> apply(HomeAPI api) throws Exception {
        return api.getJsonStationList(RequestBodyBuilder.createRequestBody(3,params));
      }
    }).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
  }

  /**
   * Delegates to fetchSiteUpdate, which builds the body with argument 3 when the API is emitted,
   * like getNewSiteList.
   */
  public static Observable<BaseResponse<SiteUpdateModel>> getSiteUpdateInfo(final Map<String,Object> params) {
    return resolveApi().flatMap(candidate -> fetchSiteUpdate(params, candidate)).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
  }

  private static ObservableSource fetchSiteUpdate(Map params, HomeAPI candidate) throws Exception {
    return candidate.getSiteUpdateInfo(RequestBodyBuilder.createRequestBody(3, params));
  }

  /**
   * Takes no arguments: it always sends a fixed map with taskType set to 1. The body is built
   * before subscription and shared by every subscription of the returned Observable.
   */
  public static Observable<BaseResponse<TodoTaskModel>> getTodoCounts() {
    Map<String,Object> params = new HashMap<>();
    params.put("taskType",1);
    RequestBody body =  RequestBodyBuilder.createRequestBody(3,params);
    return resolveApi().flatMap(new Function<HomeAPI, ObservableSource<BaseResponse<TodoTaskModel>>>() {
      @Override
      public ObservableSource<BaseResponse<TodoTaskModel>> apply(HomeAPI api) throws Exception {
        return api.getTodoCounts(body);
      }
    }).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
  }

  /**
   * isShow is unboxed inside apply, so a null argument throws there at emission time and RxJava
   * delivers it to the subscriber as onError rather than failing this call.
   */
  public static Observable<BaseResponse> getShowProfitRedFlag(final Boolean isShow) {
    return resolveApi().flatMap(new Function<HomeAPI, ObservableSource<BaseResponse>>() {
      @Override
      public ObservableSource<BaseResponse> apply(HomeAPI api) throws Exception {
        // The flag travels as the string "true" or "false", not as a boolean.
        return api.getProfitShowRedFlag(isShow ? "true" : "false");
      }
    }).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
  }

  /**
   * Works like getTodoCounts, except that the fixed map holds type set to 0.
   */
  public static Observable<BaseResponse<TaskMessageUnreadModel>> getTaskMessageUnread() {
    Map<String,Object> params = new HashMap<>();
    params.put("type",0);
    RequestBody body =  RequestBodyBuilder.createRequestBody(3,params);
    return resolveApi().flatMap(new Function<HomeAPI, ObservableSource<BaseResponse<TaskMessageUnreadModel>>>() {
      @Override
      public ObservableSource<BaseResponse<TaskMessageUnreadModel>> apply(HomeAPI api) throws Exception {
        return api.getTaskMessageUnread(body);
      }
    }).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
  }

  /**
   * Unlike the other map-taking methods, params goes to getStarEntrance directly, without a
   * RequestBody being built.
   */
  public static Observable<BaseResponse<StationNumberModel>> getStationNumber(final Map<String, Object> params) {
    return resolveApi().flatMap(candidate -> fetchStationNumber(params, candidate))
        .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
  }

  private static ObservableSource fetchStationNumber(Map params, HomeAPI candidate) throws Exception {
    return candidate.getStarEntrance(params);
  }

  /**
   * Takes the same direct-map path as getStationNumber, through getStarUpdateRemind.
   */
  public static Observable<BaseResponse<StationStarModel>> getStationStarUpdate(final Map<String, Object> params) {
    return resolveApi().flatMap(api -> updateStationStar(params, api)).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
  }

  private static ObservableSource updateStationStar(Map params, HomeAPI api) throws Exception {
    return api.getStarUpdateRemind(params);
  }

  /**
   * master and slave are forwarded in that order to getBoundScanRecord; the response reuses
   * HomePracticalModel as getHomePractical does.
   */
  public static Observable<BaseResponse<HomePracticalModel>> getCenterScanNav(final String master,
      final String slave) {
    return resolveApi().flatMap(new Function<HomeAPI, ObservableSource<BaseResponse<HomePracticalModel>>>() {
      @Override
      public ObservableSource<BaseResponse<HomePracticalModel>> apply(HomeAPI api) throws Exception {
        return api.getBoundScanRecord(master, slave);
      }
    }).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
  }

  /**
   * The payload is a boxed Boolean, so a response without it can leave the value null.
   */
  public static Observable<BaseResponse<Boolean>> querySorterPackagePermission(final String stationId) {
    return resolveApi().flatMap(new Function<HomeAPI, ObservableSource<BaseResponse<Boolean>>>() {
      @Override
      public ObservableSource<BaseResponse<Boolean>> apply(HomeAPI api) throws Exception {
        return api.getSorterPackagePermission(stationId);
      }
    }).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
  }

  /**
   * barCode is forwarded unchanged to getOrderAlertRemind through fetchOrderAlert.
   */
  public static Observable<BaseResponse<OrderAlertModel>> orderAlertRemind(final String barCode) {
    return resolveApi().flatMap(api -> fetchOrderAlert(barCode, api)).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
  }

  /**
   * The parameter called params receives the barcode string from orderAlertRemind.
   */
  private static ObservableSource fetchOrderAlert(final String params, HomeAPI candidate) throws Exception {
    return candidate.getOrderAlertRemind(params);
  }
}
