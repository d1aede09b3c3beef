/*
 * Describes one client API by a name and a ClientCallback, and defines the contracts around it.
 * ApiWrapper is the surface a built client exposes: connecting, state queries, scopes, features
 * and service requests. ClientBuilder and its nested interfaces are the option types a caller
 * supplies, with NONE.INSTANCE for APIs that take no options. ClientCallback turns a context,
 * looper, settings and options into an ApiWrapper, and ClientKey carries the same wrapper type C
 * that the constructor binds to the callback.
 */
package api.client;

import android.accounts.Account;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.Set;

import action.ConstructorMarker;
import common.Feature;
import connection.ConnectedCallback;
import connection.FailedCallback;
import internal.BaseClient;
import internal.ClientSettings;
import internal.ServiceAccessor;

/**
 * O is the option type, so an ApiClient<ClientBuilder.HasAccount> can only be paired with a
 * callback that accepts account-bearing options.
 */
public final class ApiClient<O extends ApiClient.ClientBuilder> {
    /**
     * Declared with a wildcard client type, so a reader of this field knows the built client only
     * as some ApiWrapper.
     */
    public final ClientCallback<?, O> builder;
    public final String name;

    /**
     * C must match between the callback and the key, so the compiler rejects a mismatched pair;
     * the key itself is not kept.
     */
    public <C extends ApiWrapper> ApiClient(String str, ClientCallback<C, O> clientBuilder, ClientKey<C> key) {
        this.name = str;
        this.builder = clientBuilder;
    }

    public interface ApiWrapper {
        Set<Scope> getScopes();

        void handleMessage(String message);

        boolean isEnabled();

        void setEventCallback(BaseClient.EventCallback callback);

        int getVersion();

        void connect(BaseClient.ConnectCallback callback);

        Feature[] getFeatures();

        String getName();

        void requestService(ServiceAccessor accessor, Set<Scope> set);

        boolean isConnected();

        boolean isConnecting();

        String getMessage();

        boolean isSupported();
    }

    public static final class ClientKey<C extends ApiWrapper> extends ApiOption<C> {
    }

    public static class ApiOption<C> {
    }

    public interface ClientBuilder {
        /**
         * Shared NONE value for APIs without options, built through the marker constructor with
         * null.
         */
        NONE INSTANCE = new NONE(null);

        final class NONE implements ClientBuilder {
            public NONE() {
            }

            public NONE(ConstructorMarker marker) {
            }
        }

        interface HasSignInAccount extends ClientBuilder {
            GoogleSignInAccount getSignInAccount();
        }

        interface HasAccount extends ClientBuilder {
            Account getAccount();
        }
    }

    /**
     * Neither build method is abstract, so a subclass must override buildClient: the default
     * throws UnsupportedOperationException, and the deprecated variant only forwards to it.
     */
    public abstract static class ClientCallback<T extends ApiWrapper, O> extends BaseBuilder<T, O> {
        @Deprecated
        public T buildClientDeprecated(Context context, Looper looper, ClientSettings settings, O o, ApiConnection.ConnectedListener connectedListener, ApiConnection.FailedListener failedListener) {
            return buildClient(context, looper, settings, o, connectedListener, failedListener);
        }

        public T buildClient(Context context, Looper looper, ClientSettings settings, O o, ConnectedCallback connectedCallback, FailedCallback failedCallback) {
            throw new UnsupportedOperationException("buildClient must be implemented");
        }
    }

    public abstract static class BaseBuilder<T, O> {
    }
}
