/*
 * Runs the whole application on a random port and checks the plain endpoints, the Redis read/write
 * lock, the token check on /taltevik/ paths and the log lines written around mapper and service
 * calls. Tokens are written straight into the token table through JTokenMapper with a chosen
 * expiry, bypassing login. OutputCaptureExtension collects console output for the logging test.
 */
package com.taltevik.web.jcloudserver;

import static org.assertj.core.api.Assertions.assertThat;

import com.dalvarel.IProtocol.beans.UsrToken;
import com.taltevik.web.jcloudserver.mapper.JTokenMapper;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@ExtendWith(OutputCaptureExtension.class)
class ServerTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JTokenMapper tokenMapper;

    /**
     * Stores a random token for user 1 that expires at the given epoch-millisecond time; a time in
     * the past gives a token that is already expired.
     */
    private String savedToken(long expireTimeStamp) {
        String token = UUID.randomUUID().toString();
        tokenMapper.saveToken(new UsrToken(token, "1", expireTimeStamp));
        return token;
    }

    @Test
    void routersAndNacosAnswerTheirValuesButNoPassword() {
        // The reply must hold the configured values but never a password key.
        assertThat(rest.getForObject("/routers", Map.class)).containsEntry("code", 0).containsEntry("page", "");
        assertThat(rest.getForObject("/nacos", Map.class)).containsEntry("code", 0)
                .containsEntry("userName", "nacos").doesNotContainKey("password");
    }

    @Test
    void readWaitsWhileWriteHoldsTheRedisLock() throws Exception {
        // /write runs on another thread and holds the lock long enough that the one-second sleep
        // lets it take the lock first. /read must then wait for it, so it takes more than 1000 ms.
        CompletableFuture<Map> write = CompletableFuture.supplyAsync(() -> rest.getForObject("/write", Map.class));
        Thread.sleep(1000);
        long start = System.currentTimeMillis();
        Map read = rest.getForObject("/read", Map.class);
        assertThat(System.currentTimeMillis() - start).isGreaterThan(1000);
        assertThat(read).containsEntry("code", 0).containsEntry("read", "nacos").doesNotContainKey("password");
        assertThat(write.get()).containsEntry("code", 0).containsEntry("write", "nacos").doesNotContainKey("password");
    }

    @Test
    void taltevikCallsNeedAValidToken() {
        // With no token at all the interceptor answers 1005 instead of reaching the page.
        assertThat(rest.getForObject("/taltevik/thyme", String.class)).contains("1005", "token is empty!");
        // An unknown token is reported as expired, the same as a stored one past its expiry.
        assertThat(rest.getForObject("/taltevik/thyme?taltevikToken=nope", String.class)).contains("token is expired!");
        String expired = savedToken(System.currentTimeMillis() - 1000);
        assertThat(rest.getForObject("/taltevik/thyme?taltevikToken=" + expired, String.class)).contains("token is expired!");

        String token = savedToken(System.currentTimeMillis() + 60_000);
        assertThat(rest.getForObject("/taltevik/thyme?taltevikToken=" + token, String.class)).contains("<p>world</p>");
        HttpHeaders headers = new HttpHeaders();
        // The Authorization header is accepted in place of the taltevikToken query parameter.
        headers.set("Authorization", token);
        assertThat(rest.exchange("/taltevik/thyme", HttpMethod.GET, new HttpEntity<>(headers), String.class).getBody())
                .contains("<p>world</p>");
    }

    @Test
    void statementsAndServiceCallsAreLogged(CapturedOutput output) {
        String token = savedToken(System.currentTimeMillis() + 60_000);
        rest.getForObject("/taltevik/test?taltevikToken=" + token, String.class);
        // The first line is logged for the mapper method the token check runs; the other two are
        // logged before and after the getById call behind /taltevik/test.
        assertThat(output).contains("拦截的方法名是:com.taltevik.web.jcloudserver.mapper.JTokenMapper.isTokenValid",
                "getById运行。。。@Before", "getById正常返回");
    }
}
