/*
 * Base for login pages: the view comes from createView(inflater), and a click on the login button,
 * bound by ViewId, calls the subclass's login.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A page of the login screen: it makes its view in createView, gets its listeners in
 * setUpListeners once the views are bound, and logs in from its login button (login_button).
 */
public abstract class BaseLoginFragment extends BaseFragment {
    @ViewId(R.id.login_button)
    View loginButton;

    protected abstract View createView(LayoutInflater inflater);

    /** Checks the typed fields and, when they pass, asks the controller to log in. */
    abstract void login();

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return createView(inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // createView must return a view that holds login_button: super binds loginButton before
        // setUpListeners uses it.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setUpListeners();
        return view;
    }

    protected void setUpListeners() {
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }
}
