/*
 * Handles one step of a u_2 chain by sending the chain's request through its exchange and building
 * the response. First the request goes to exchange.d.b. The body is then written or skipped,
 * depending on whether the method permits one, whether request.d is set and whether "Expect:
 * 100-continue" drew an early reply from exchange.d(true). After exchange.d.c(), the response is
 * read and stamped with both times. One interim 100 is skipped. A 101 with a_5 set gets yb.e_2.d
 * as its body; any other response gets a g_2 built from exchange.d.a and exchange.d.g. Each
 * IOException is passed to exchange.e before it is rethrown.
 */
package bc;

import hc.m_2;
import hc.q_2;
import hc.s_2;
import hc.w_2;
import hc.x_2;

import java.io.IOException;
import java.net.ProtocolException;
import java.util.Objects;
import java.util.logging.Logger;

import xb.a0_2;
import xb.d0;
import xb.u_2;

// Writes the request to the server and reads the response back, recording request and response times.
public final class b_2 implements u_2 {
    /**
     * Set from the constructor's forWebSocket argument and read only at the 101 check.
     */
    public final boolean a_5;

    public b_2(boolean forWebSocket) {
        this.a_5 = forWebSocket;
    }

    @Override
    public final d0 a(u_2.a_2 chain) throws IOException {
        // The chain must be an f_2 whose exchange c is already set; a null exchange throws
        // IllegalStateException.
        f_2 realChain = (f_2) chain;
        ac.c_2 exchange = realChain.c;
        if (exchange == null) {
            throw new IllegalStateException();
        }
        a0_2 request = realChain.e;
        // Taken before anything is sent and stored in builder.k; builder.l gets the time after the
        // response is read.
        long sentRequestMillis = System.currentTimeMillis();
        try {
            Objects.requireNonNull(exchange.b);
            exchange.d.b(request);
            Objects.requireNonNull(exchange.b);
        } catch (IOException ex) {
            Objects.requireNonNull(exchange.b);
            exchange.e(ex);
            throw ex;
        }
        // Computed from request.b by a.b_2.d; when it is false or request.d is null, the final
        // else branch runs and no body is written.
        boolean permitsBody = a.b_2.d(request.b);
        d0.a_2 responseBuilder = null;
        int continueRequested;
        if (permitsBody && request.d != null) {
            // The match ignores case, so "100-Continue" also takes this path.
            if ("100-continue".equalsIgnoreCase(request.b("Expect"))) {
                try {
                    exchange.d.d();
                } catch (IOException ex) {
                    Objects.requireNonNull(exchange.b);
                    exchange.e(ex);
                    throw ex;
                }
                Objects.requireNonNull(exchange.b);
                responseBuilder = exchange.d(true);
                // Records that the Expect path ran, so the later null check on exchange.b is
                // skipped for it.
                continueRequested = 1;
            } else {
                continueRequested = 0;
                responseBuilder = null;
            }
            // Null means there was no Expect header or no early response, so the body is written
            // through a q_2 wrapped around exchange.c's sink, and that wrapper is then closed.
            if (responseBuilder == null) {
                Objects.requireNonNull(request.d);
                w_2 requestSink = exchange.c(request);
                Logger logger = m_2.a;
                q_2 bufferedSink = new q_2(requestSink);
                request.d.e(bufferedSink);
                bufferedSink.close();
            } else {
                // The body is not sent, so the connection cannot be reused unless it is multiplexed
                exchange.a.d(exchange, true, false, null);
                if (!exchange.b().g()) {
                    exchange.d.h().i();
                }
            }
        } else {
            // Requests without a body make the same exchange.a.d call as the early-response path.
            exchange.a.d(exchange, true, false, null);
            continueRequested = 0;
        }
        try {
            // Runs on every path before the response is read.
            exchange.d.c();
        } catch (IOException ex) {
            Objects.requireNonNull(exchange.b);
            exchange.e(ex);
            throw ex;
        }
        if (continueRequested == 0) {
            Objects.requireNonNull(exchange.b);
        }
        if (responseBuilder == null) {
            // A builder already obtained on the Expect path is reused; otherwise the response is
            // read now.
            responseBuilder = exchange.d(false);
        }
        responseBuilder.a = request;
        responseBuilder.e = exchange.b().f;
        responseBuilder.k = sentRequestMillis;
        responseBuilder.l = System.currentTimeMillis();
        d0 response = responseBuilder.a();
        int code = response.c;
        if (code == 100) {
            // Interim response: read the real one that follows
            d0.a_2 builder = exchange.d(false);
            builder.a = request;
            builder.e = exchange.b().f;
            builder.k = sentRequestMillis;
            builder.l = System.currentTimeMillis();
            // Only one 100 is skipped; code now holds the status of the response read after it,
            // for the checks below.
            response = builder.a();
            code = response.c;
        }
        Objects.requireNonNull(exchange.b);
        d0 result;
        if (a_5 && code == 101) {
            d0.a_2 builder = new d0.a_2(response);
            builder.g = yb.e_2.d;
            result = builder.a();
        } else {
            d0.a_2 builder = new d0.a_2(response);
            g_2 body;
            try {
                Objects.requireNonNull(exchange.b);
                String contentType = response.a("Content-Type");
                // The length from exchange.d.a and the source from exchange.d.g are wrapped in the
                // exchange's inner b_2, then in an s_2, and become a g_2 body together with the
                // Content-Type.
                long contentLength = exchange.d.a(response);
                x_2 source = exchange.d.g(response);
                ac.c_2.b_2 bodySource = exchange.new b_2(source, contentLength);
                Logger logger = m_2.a;
                s_2 bufferedSource = new s_2(bodySource);
                body = new g_2(contentType, contentLength, bufferedSource);
            } catch (IOException ex) {
                Objects.requireNonNull(exchange.b);
                exchange.e(ex);
                throw ex;
            }
            builder.g = body;
            result = builder.a();
        }
        // "close" in either header, compared ignoring case, leads to exchange.d.h().i().
        if ("close".equalsIgnoreCase(result.a.b("Connection")) || "close".equalsIgnoreCase(result.a("Connection"))) {
            exchange.d.h().i();
        }
        // A 204 or 205 whose body length is above 0 throws, for example "HTTP 204 had non-zero
        // Content-Length: 10"; a length of 0 or less passes.
        if ((code == 204 || code == 205) && result.g.a() > 0L) {
            String message = a0.f_2.d("HTTP ", code, " had non-zero Content-Length: ").append(result.g.a()).toString();
            throw new ProtocolException(message);
        }
        return result;
    }
}
