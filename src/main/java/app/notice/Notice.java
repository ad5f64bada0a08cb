/*
 * Builds read-only notice objects from JSON. The constructor reads the id, title, message, show
 * and end timestamps, audience and schedule config through the helper lookups. parseList turns an
 * array into a list of notices, skipping any entry whose parsing throws.
 */
package app.notice;

import app.invite.NavAction;
import app.util.Timestamp;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;
import com.fenvaza.mallcomm.MallcommApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import schedule.Schedule;

public class Notice {
  private int id;
  private String title;
  private String message;
  private NavAction audience;
  private Timestamp showDate;
  private Timestamp endDate;
  private Schedule scheduleConfig;

  public Notice(JSONObject jsonObject) {
    id = JsonHttpHelper.optIntOrZero(jsonObject, "id");
    title = JsonHttpHelper.optStringOrEmpty(jsonObject,"title");
    message = JsonHttpHelper.optStringOrEmpty(jsonObject,"message");

    showDate = JsonHttpHelper.optPrimaryValue(jsonObject, "showdate");
    endDate = JsonHttpHelper.optPrimaryValue(jsonObject, "enddate");

    // The audience is read from the whole notice object, not from a nested key.
    audience = NavAction.fromJson(jsonObject);
    scheduleConfig = new Schedule(JsonHttpHelper.optJsonObject(jsonObject, "schedule_config"));
  }

  public static List<Notice> parseList(JSONArray jsonArray) {
    if (jsonArray != null) {
      List<Notice> items = new ArrayList<>();
      for (int i = 0; i < jsonArray.length(); i++) {
        try {
          JSONObject jsonObject = JsonHttpHelper.optJsonObjectAt(jsonArray, i);
          items.add(new Notice(jsonObject));
        } catch (Exception e) {
          MallcommApplication.reportError(e);
        }
      }
      return items;
    }
    // A null array gives an immutable empty list, while a non-null array gives a new mutable list.
    return Collections.emptyList();
  }

  public NavAction getAudience() {
    return audience;
  }

  public Timestamp getEndDate() {
    return endDate;
  }

  public int getId() {
    return id;
  }

  public String getMessage() {
    return message;
  }

  public Schedule getScheduleConfig() {
    return scheduleConfig;
  }

  public Timestamp getShowDate() {
    return showDate;
  }

  public String getTitle() {
    return title;
  }
}
