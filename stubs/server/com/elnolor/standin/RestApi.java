// Stand-in for the REST back end (service.example, api.example and their staging hosts; paths westernsale/...):
// the login westernsale/adminpanel/adminApi/userLogin (model/login LoginRequest -> LoginResponse),
// checked against stubs/data/users.json, answered with the user and the companies of stubs/data/companies.json;
// the PHP GPS/change_password.php of SettingsActivity changes the password of those same users.
package com.elnolor.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RestApi {

    final JsonArray users, companies;
    /** user_name to the user_details of its last login. */
    public final Map<String, JsonObject> logins = new ConcurrentHashMap<>();

    RestApi(StandInServer server) throws IOException {
        users = server.json("users.json").getAsJsonArray();
        companies = server.json("companies.json").getAsJsonArray();
        server.on("/westernsale/adminpanel/adminApi/userLogin", this::userLogin);
        server.on("/GPS/change_password.php", this::changePassword);
    }

    void userLogin(Request request) throws IOException {
        JsonObject login = request.json(), user = null, answer = new JsonObject();
        for (JsonElement u : users)
            if (u.getAsJsonObject().get("user_name").getAsString().equalsIgnoreCase(string(login, "user_name")))
                user = u.getAsJsonObject();
        if (user == null || !user.get("password").getAsString().equals(string(login, "password"))) {
            answer.addProperty("status", 0);
            answer.addProperty("user_exist", user != null);
            answer.addProperty("msg", user == null ? "User does not exist" : "Incorrect password");
            request.json(answer);
            return;
        }
        String name = user.get("user_name").getAsString(), now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        JsonObject data = user.getAsJsonObject("userData").deepCopy(), details = new JsonObject();
        details.addProperty("id", logins.size() + 1);
        details.add("user_id", data.get("id"));
        details.addProperty("user_name", name);
        details.addProperty("system_id", string(login, "system_id"));
        details.addProperty("login_date", now);
        details.addProperty("app", "1");
        details.addProperty("is_active", "1");
        JsonObject previous = logins.put(name, details);
        data.addProperty("last_login", previous == null ? null : previous.get("login_date").getAsString());

        JsonArray companyDetails = new JsonArray();
        List<String> ids = Arrays.asList(data.get("company_id").getAsString().split(","));
        for (JsonElement c : companies)
            if (ids.contains(c.getAsJsonObject().get("company_id").getAsString())) {
                JsonObject company = c.getAsJsonObject().deepCopy();
                company.addProperty("image_product_base_url", request.base() + "product_images/");
                companyDetails.add(company);
            }
        JsonArray userData = new JsonArray(), userDetails = new JsonArray();
        userData.add(data);
        userDetails.add(details);
        answer.addProperty("status", 1);
        answer.addProperty("user_exist", true);
        answer.addProperty("msg", "Login successful");
        answer.addProperty("gcm_reg", !string(login, "fcm_id").isEmpty());
        answer.add("parent_company", companyDetails.size() > 0 ? companyDetails.get(0).getAsJsonObject().get("parent_company") : null);
        answer.add("userData", userData);
        answer.add("user_details", userDetails);
        answer.add("company_details", companyDetails);
        answer.add("sender_data", user.get("sender_data"));
        request.json(answer);
    }

    /** username, password (the current one), newpassword, app: answers {error, message}; "success" once changed. */
    void changePassword(Request request) throws IOException {
        JsonObject answer = new JsonObject(), user = null;
        for (JsonElement u : users)
            if (u.getAsJsonObject().get("user_name").getAsString().equalsIgnoreCase(request.field("username")))
                user = u.getAsJsonObject();
        String newPassword = request.field("newpassword");
        if (user == null || !user.get("password").getAsString().equals(request.field("password")))
            answer.addProperty("message", user == null ? "User does not exist" : "Current password is incorrect");
        else if (newPassword == null || newPassword.length() < 5)
            answer.addProperty("message", "The new password must have at least 5 characters");
        else {
            user.addProperty("password", newPassword);
            answer.addProperty("message", "success");
        }
        answer.addProperty("error", !"success".equals(answer.get("message").getAsString()));
        request.json(answer);
    }

    static String string(JsonObject object, String name) {
        JsonElement e = object.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
