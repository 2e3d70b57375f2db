/*
 * Drives the developer account endpoints end to end. It covers registration with duplicate and
 * short-password refusals, activation, login codes, token status and logout by form field and by
 * header. It also checks the error reply for a missing field, caching of /getDeveloper and the
 * fixed row behind /taltevik/test.
 */
package com.taltevik.web.jcloudserver;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

class DeveloperApiTest extends ApiTestSupport {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Test
    void registerActivateLoginAndLogout() {
        String email = newEmail();
        assertThat(register(email)).containsEntry("status", "ok").containsKey("id");
        // Reusing the email makes registration fail with code 1002 instead of returning an id.
        assertThat(register(email)).containsEntry("code", 1002);
        assertThat(post("/developer/register", "name", "dev", "email", newEmail(), "password", "short"))
                .containsEntry("msg", "invalid password!");

        // Login before activation fails with 1001, the same code a wrong password gets below.
        assertThat(post("/developer/login", "email", email, "developerpwd", PASSWORD)).containsEntry("code", 1001);
        assertThat(post("/developer/active", "email", email)).containsEntry("status", "success");
        assertThat(post("/developer/active", "email", email)).containsEntry("msg", "Developer has already enabled!");
        assertThat(post("/developer/active", "email", newEmail())).containsEntry("msg", "Developer does not exsit!");

        assertThat(post("/developer/login", "email", email, "developerpwd", "wrong")).containsEntry("code", 1001);
        assertThat(post("/developer/login", "email", email, "developerpwd", PASSWORD, "adminweb", "1"))
                .containsEntry("code", 20000);
        String token = (String) post("/developer/login", "email", email, "developerpwd", PASSWORD).get("taltevikToken");
        assertThat(post("/developer/tokenStatus", "taltevikToken", token)).containsEntry("status", true);

        // The token begins with the developer id and an underscore; for example, a token 42_abc
        // gives id 42 for the /taltevik/{id}/ paths.
        String id = token.substring(0, token.indexOf('_'));
        assertThat(post("/taltevik/" + id + "/logout", "taltevikToken", token)).containsEntry("status", "success");
        assertThat(post("/developer/tokenStatus", "taltevikToken", token)).containsEntry("status", false);
        // After logout the token no longer passes the login interceptor on /taltevik/ paths, which
        // answers 1005.
        assertThat(post("/taltevik/" + id + "/tables", "taltevikToken", token)).containsEntry("code", 1005);

        // A fresh token is needed because the previous one was invalidated by the logout above.
        String headerToken = (String) post("/developer/login", "email", email, "developerpwd", PASSWORD).get("taltevikToken");
        // Logout also takes the token from the Authorization header with a JSON body instead of
        // the form field.
        assertThat(postJson("/taltevik/" + id + "/logout", headerToken, "{}")).containsEntry("status", "success");
        assertThat(post("/developer/tokenStatus", "taltevikToken", headerToken)).containsEntry("status", false);
    }

    @Test
    void registerWithoutPasswordAnswersThroughTheErrorAdvice() {
        // With no password field the server throws NullPointerException, and the error handler
        // answers code 500 with the exception class name as a key.
        assertThat(post("/developer/register", "name", "dev", "email", newEmail()))
                .containsEntry("code", 500).containsKey("java.lang.NullPointerException");
    }

    @Test
    void getDeveloperComesFromTheCacheTheSecondTime() {
        String email = newEmail();
        Object id = register(email).get("id");
        Map first = rest.getForObject("/getDeveloper/" + id, Map.class);
        assertThat((Map) first.get("data")).containsEntry("email", email).containsEntry("name", "dev");

        // The row is changed behind the application through plain JDBC. An identical second reply
        // shows it came from the cache, not the database.
        jdbcTemplate.update("UPDATE jdeveloper SET name = 'renamed' WHERE id = ?", id);
        assertThat(rest.getForObject("/getDeveloper/" + id, Map.class)).isEqualTo(first);
    }

    @Test
    void testAnswersDeveloper90() {
        // INSERT IGNORE keeps the test repeatable: if row 90 is left from an earlier run, nothing
        // is inserted and no error is raised.
        jdbcTemplate.update("INSERT IGNORE INTO jdeveloper (id, name, email, password, enabled) "
                + "VALUES (90, 'ninety', 'ninety@example.com', ?, TRUE)", "0".repeat(32));
        String token = newDeveloper()[1];
        // /taltevik/test answers row 90 for any valid token, so the new developer is there only to
        // supply one.
        assertThat(rest.getForObject("/taltevik/test?taltevikToken=" + token, Map.class)).containsEntry("id", 90);
    }
}
