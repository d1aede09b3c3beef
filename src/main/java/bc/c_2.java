package bc;

import hc.w_2;
import hc.x_2;

import java.io.IOException;

import xb.a0_2;
import xb.d0;

/**
 * Encodes HTTP requests and decodes HTTP responses.
 */
public interface c_2 {
    // Length of the response body
    long a(d0 response) throws IOException;

    /**
     * Writes the request headers. This is called before any body is sent.
     */
    void b(a0_2 request) throws IOException;

    /**
     * Called once the request, including any body, has been written.
     */
    void c() throws IOException;

    void cancel();

    /**
     * Called before reading the server's answer to a 100-continue.
     */
    void d() throws IOException;

    // Sink the request body is written to
    w_2 e(a0_2 request, long contentLength) throws IOException;

    d0.a_2 f(boolean expectContinue) throws IOException;

    // Source the response body is read from
    x_2 g(d0 response) throws IOException;

    ac.e_2 h();
}
