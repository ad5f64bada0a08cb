/*
 * Builds asynchronous web-service requests for the awards module: listing profiles, recent, sent,
 * team and per-type awards, reading counts and award types, and creating, flagging or unflagging
 * an award. Each public method names a path, adds the store id from the given AwardsContext plus
 * its own parameters, and pairs them with a parser. buildRequest wraps these in an AsyncRequest
 * whose task calls executeRequest. executeRequest builds the API URL, performs the JSON request
 * and applies the parser to the response. Every call uses GET with no body, and read calls go out
 * as guest while create, flag and unflag do not.
 */
package app.awards;

import com.fenvaza.mallcomm.Helpers.CentreHelper;
import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import api.HttpMethod;
import api.UrlPath;

import app.awards.data.AwardCount;
import app.awards.data.CountedRecognitionType;
import app.awards.data.Recognition;
import app.awards.data.RecognitionDraft;
import app.awards.data.RecognitionType;
import app.links.Param;
import app.model.Person;

import apiresponse.ApiResponse;
import apiresponse.AsyncRequest;

import app.data.ItemList;
import apirequest.RequestFactory;
import apirequest.ResponseParser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Manages calls to web service layer regarding awards
 */
public class AwardsApi {

    /**
     * Helper to execute API call
     */
    private static ApiResponse executeRequest(UrlPath path, Param[] params, HttpMethod method, JSONObject data, boolean asGuest, ResponseParser parser) {
        final CentreHelper helper = new CentreHelper();
        // The URL targets the API server type, and CentreHelper appends the given params to it.
        final String url = helper.buildApiUrlWithParams(CentreHelper.ServerType.API, path, params);
        // This is a blocking HTTP call. asGuest is passed through unchanged.
        final ApiResponse response = JsonHttpHelper.requestJson(url, method, data, asGuest);
        // The parser is applied to this same response object, so callers read the parsed value
        // from the returned ApiResponse; AwardsContext does this with getValue.
        RequestFactory.applyParser(response, parser);
        return response;
    }

    /**
     * Parameter order differs from executeRequest: the parser comes first and the params come last
     * as varargs. No request is made here. The lambda captures the arguments, and executeRequest
     * runs only when the AsyncRequest invokes it.
     */
    private static <T> AsyncRequest<T> buildRequest(final ResponseParser<T> parser, final HttpMethod method, final JSONObject data, final boolean asGuest, final UrlPath path, final Param... params) {
        return new AsyncRequest<>(() -> executeRequest(path, params, method, data, asGuest, parser));
    }



    /*
     * Profiles
     */
    public static AsyncRequest<ItemList<Person>> fetchProfiles(AwardsContext context) {
        // Params are evaluated now, at call time, so the store id is read from the context before
        // the request runs.
        return buildRequest(RequestFactory.parser(AwardsApi::parseProfiles), HttpMethod.GET, null, true
                , UrlPath.join("profiles", "get_profiles_in_local")
                , Param.ofCategoryId(context.getStoreId())
        );
    }
    private static ItemList<Person> parseProfiles(ApiResponse response) {
        // Expects a top-level JSON array and turns each element into a Person.
        final JSONArray data = response.getJsonArray();
        return new ItemList<>(data, Person::new);
    }

    /*
     * Recent Awards
     */

    private static ItemList<Recognition> parseRecentAwards(ApiResponse response) {
        final JSONArray data = response.getJsonArray();
        return new ItemList<>(data, Recognition::new);
    }
    /**
     * A null receiver is still sent, as an empty receiver string rather than a missing param.
     * limit is passed as given; AwardsContext uses 10.
     */
    public static AsyncRequest<ItemList<Recognition>> fetchRecentAwards(AwardsContext context, Person receiver, int limit) {
        return buildRequest(RequestFactory.parser(AwardsApi::parseRecentAwards), HttpMethod.GET, null, true
                , UrlPath.join("awards", "get_recent_awards")
                , Param.ofCategoryId(context.getStoreId())

                , Param.ofString("receiver", receiver != null ? receiver.getUuid() : "")
                , Param.ofInteger("limit", limit)
        );
    }
    public static AsyncRequest<ItemList<Recognition>> fetchRecentAwardsLimited(AwardsContext context, int limit) {
        // The receiver is the user captured by the context when it was built.
        return fetchRecentAwards(context, context.getUser(), limit);
    }


    @SuppressWarnings("unused")
    private static Recognition parseFlaggedAward(ApiResponse response) {
        final JSONObject data = response.getResultObject();
        return new Recognition(data);
    }
    /**
     * A null reason is sent as an empty string. recognition must be non-null because its uuid is
     * read here.
     */
    public static AsyncRequest<Recognition> flagAward(AwardsContext context, Recognition recognition, String reason) {
        return buildRequest(RequestFactory.parser(AwardsApi::parseFlaggedAward), HttpMethod.GET, null, false
                , UrlPath.join("awards", "flag")
                , Param.ofCategoryId(context.getStoreId())
                , Param.ofString("award", recognition.getUuid())
                , Param.ofString("reason", reason == null ? "" : reason)
        );
    }


    /*
     * Individual Awards
     */

    private static Recognition parseAward(ApiResponse response) {
        // Single-award responses read the result object rather than an array.
        final JSONObject data = response.getResultObject();
        return new Recognition(data);
    }
    public static AsyncRequest<Recognition> fetchAward(AwardsContext context, String awardId) {
        return buildRequest(RequestFactory.parser(AwardsApi::parseAward), HttpMethod.GET, null, true
                , UrlPath.join("awards", "get_award")
                , Param.ofCategoryId(context.getStoreId())
                , Param.ofString("award", awardId)
        );
    }

    private static Recognition parseCreatedAward(ApiResponse response) {
        final JSONObject data = response.getResultObject();
        return new Recognition(data);
    }
    /**
     * The receiver is sent as the profile uuid, as in every other call, and the request is not
     * made as a guest.
     */
    public static AsyncRequest<Recognition> createAward(AwardsContext context, RecognitionDraft selection) {
        // Draft values are copied into params when this method runs, so later edits to the draft
        // do not change this request.
        return buildRequest(RequestFactory.parser(AwardsApi::parseCreatedAward), HttpMethod.GET, null, false
                , UrlPath.join("awards", "create_award")
                , Param.ofCategoryId(context.getStoreId())
                , Param.ofString("receiver", selection.getProfileUuid())
                , Param.ofString("type", selection.getTypeUuid())
                , Param.ofString("reason", selection.getMessage())
        );
    }



    @SuppressWarnings("unused")
    private static Recognition parseUnflaggedAward(ApiResponse response) {
        final JSONObject data = response.getResultObject();
        return new Recognition(data);
    }
    public static AsyncRequest<Recognition> unflagAward(AwardsContext context, Recognition recognition) {
        // Unlike flagAward, no reason param is sent; only the award uuid is.
        return buildRequest(RequestFactory.parser(AwardsApi::parseUnflaggedAward), HttpMethod.GET, null, false
                , UrlPath.join("awards", "unflag")
                , Param.ofCategoryId(context.getStoreId())
                , Param.ofString("award", recognition.getUuid())
        );
    }


    /**
     * Sender and receivers view of an awards
     */

    /*
     * Awards (sender)
     */
    private static ItemList<Recognition> parseAwardHistory(ApiResponse response) {
        final JSONArray data = response.getJsonArray();
        return new ItemList<>(data, Recognition::new);
    }

    public static AsyncRequest<ItemList<Recognition>> fetchAwardHistory(AwardsContext context) {
        // Only the store id is sent, with no receiver param.
        return buildRequest(RequestFactory.parser(AwardsApi::parseAwardHistory), HttpMethod.GET, null, true
                , UrlPath.join("awards", "history")
                , Param.ofCategoryId(context.getStoreId())
        );
    }

    /*
     * Team awards (sender)
     */
    private static ItemList<AwardCount> parseTeamAwards(ApiResponse response) {
        final JSONArray data = response.getJsonArray();
        // Each element goes through the AwardCount.fromJson factory rather than a constructor.
        return new ItemList<>(data, AwardCount::fromJson);
    }

    public static AsyncRequest<ItemList<AwardCount>> fetchTeamAwards(AwardsContext context) {
        return buildRequest(RequestFactory.parser(AwardsApi::parseTeamAwards), HttpMethod.GET, null, true
                , UrlPath.join("awards", "team")
                , Param.ofCategoryId(context.getStoreId())
        );
    }


    /*
     * Award Summary (receiver)
     */

    private static ItemList<Recognition> parseAwardsForType(ApiResponse response) {
        final JSONArray data = response.getJsonArray();
        return new ItemList<>(data, Recognition::new);
    }
    @SuppressWarnings("SameParameterValue")
    public static AsyncRequest<ItemList<Recognition>> fetchAwardsForType(AwardsContext context, Person receiver, RecognitionType type) {
        // type must be non-null because its uuid is read here. A null receiver becomes an empty
        // string.
        return buildRequest(RequestFactory.parser(AwardsApi::parseAwardsForType), HttpMethod.GET, null, true
                , UrlPath.join("awards", "get_awards_for_type")
                , Param.ofCategoryId(context.getStoreId())
                , Param.ofString("receiver", receiver != null ? receiver.getUuid() : "")
                , Param.ofString("type", type.getUuid())
        );
    }


    /*
     * Award type summary (receiver)
     */
    private static AwardCount parseAwardCount(Person profile, ApiResponse response) {
        final JSONObject data = response.getResultObject();
        // The requested profile is attached alongside the JSON, so the count stays tied to that
        // person, even when the profile is null.
        return AwardCount.fromJsonWithProfile(data, profile);
    }
    public static AsyncRequest<AwardCount> fetchAwardCount(AwardsContext context, Person receiver) {
        // The lambda captures receiver so the parser can attach it. A new parser is therefore
        // built for each call.
        return buildRequest(RequestFactory.parser(apiResponse -> AwardsApi.parseAwardCount(receiver, apiResponse)), HttpMethod.GET, null, true
                , UrlPath.join("awards", "get_award_count")
                , Param.ofCategoryId(context.getStoreId())
                , Param.ofString("receiver", receiver != null ? receiver.getUuid() : "")
        );
    }
    public static AsyncRequest<AwardCount> fetchOwnAwardCount(AwardsContext context) {
        return fetchAwardCount(context, context.getUser());
    }

    /**
     *
     *  Award types list (summary of counts)
     */
    private static ItemList<CountedRecognitionType> parseAwards(Person profile, ApiResponse response) {
        final JSONArray data = response.getJsonArray();
        // Every array element becomes a CountedRecognitionType bound to the same profile.
        return new ItemList<>(data, obj -> AwardsApi.parseAwardDetail(profile, obj));
    }
    private static CountedRecognitionType parseAwardDetail(Person profile, JSONObject json) {
        return new CountedRecognitionType(json, profile);
    }
    public static AsyncRequest<ItemList<CountedRecognitionType>> fetchAwards(AwardsContext context, Person receiver) {
        return buildRequest(RequestFactory.parser(apiResponse -> AwardsApi.parseAwards(receiver, apiResponse)), HttpMethod.GET, null, true
                , UrlPath.join("awards", "get_awards")
                , Param.ofCategoryId(context.getStoreId())
                , Param.ofString("receiver", receiver != null ? receiver.getUuid() : "")
        );
    }

    /*
     * Award types (settings)
     */
    private static ItemList<RecognitionType> parseAwardTypes(ApiResponse response) {
        final JSONArray data = response.getJsonArray();
        return new ItemList<>(data, RecognitionType::new);
    }

    public static AsyncRequest<ItemList<RecognitionType>> fetchAwardTypes(AwardsContext context) {
        return buildRequest(RequestFactory.parser(AwardsApi::parseAwardTypes), HttpMethod.GET, null, true
                , UrlPath.join("awards", "get_award_types")
                , Param.ofCategoryId(context.getStoreId())
        );
    }

}
