/*
 * Base class for the API tests. It starts the whole application on a random port and talks to it
 * through TestRestTemplate, which resolves the relative paths against that port and decodes each
 * reply into a Map. post sends form fields; postJson sends a JSON body with the token in the
 * Authorization header. newDeveloper chains register, active and login, in that order, because
 * login is refused until the account is activated.
 */
package com.taltevik.web.jcloudserver;

import com.dalvarel.itool.SystemUtil;

import java.util.Map;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Calls the running application over HTTP as a client does.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
abstract class ApiTestSupport {

    static final String PASSWORD = "secret";

    @Autowired
    TestRestTemplate rest;

    /** form fields as name, value, name, value ... */
    Map<String, Object> post(String path, String... fields) {
        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        // Steps over name, value pairs; an odd number of fields throws
        // ArrayIndexOutOfBoundsException when reading the missing last value.
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        return rest.postForObject(path, form, Map.class);
    }

    Map<String, Object> postJson(String path, String token, String json) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.set("Authorization", token);
        return rest.postForObject(path, new HttpEntity<>(json, headers), Map.class);
    }

    String newEmail() {
        return UUID.randomUUID() + "@example.com";
    }

    Map<String, Object> register(String email) {
        // Register sends the MD5 hex digest of PASSWORD, while login sends PASSWORD itself.
        return post("/developer/register", "name", "dev", "email", email,
                "password", SystemUtil.getMD5(PASSWORD.getBytes()));
    }

    /** registers, activates and logs in a new developer: its id and token */
    String[] newDeveloper() {
        String email = newEmail();
        Object id = register(email).get("id");
        post("/developer/active", "email", email);
        return new String[]{id.toString(), (String) post("/developer/login", "email", email, "developerpwd", PASSWORD).get("taltevikToken")};
    }
}
