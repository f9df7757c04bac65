/*
 * Shows the full details of one news item. The fragment is created with a news id and builds its
 * injection component from that id. Once its view exists, it asks the injected presenter to load.
 * The presenter reports back through showLoading, showError or showDetails, and each of these
 * switches the state layout between its loading, error and content views. Links in the body open
 * only after the user confirms them in a dialog.
 */
package com.mirotra.customer.core.news.fragments;

import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.helpers.DialogHelper;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.ImageLoader;
import com.mirotra.customer.core.common.helpers.NavigationHelper;
import com.mirotra.customer.core.common.helpers.UrlMovementMethod;
import com.mirotra.customer.core.common.helpers.ViewStateSwitcher;
import com.mirotra.customer.core.news.injection.components.DaggerNewsComponent;
import com.mirotra.customer.core.news.injection.components.NewsComponent;
import com.mirotra.customer.core.news.injection.modules.NewsModule;
import com.mirotra.customer.core.news.network.dto.NewsDetailsDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import analytics.Analytics;

import api.ApiHelper;

import presenters.NewsPresenter;

import views.NewsView;

public class NewsFragment extends BaseFragment implements NewsView {

    private static final String TAG = "NewsFragment";

    /**
     * Assigned by injection in onCreate. It is package-private so that the injector in this
     * package can set it.
     */
    NewsPresenter presenter;

    private ImageView image;
    private TextView title;
    private TextView body;
    private TextView date;
    private TextView errorLabel;

    private ViewStateSwitcher stateLayout;

    private NewsComponent component;

    private void openUrl(String url) {
        NavigationHelper.openUrl(getHostActivity(), url);
    }

    /**
     * Opening the link is left to the dialog's confirm action, and no action is given for
     * declining. The method always returns true.
     */
    private boolean onLinkClicked(String url) {
        DialogHelper.createConfirmationDialog(requireContext(),
                getString(R.string.confirm_go_to_url, url),
                () -> openUrl(url), null);
        return true;
    }

    /**
     * The arguments carry both the layout resource and the news id. The id may be null, and
     * onCreate passes it on unchanged.
     */
    public static Fragment newInstance(String newsId) {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.news_f);

        args.putString("news_id", newsId);

        Fragment fragment = new NewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showDetails(NewsDetailsDto item) {
        // Results that arrive after the view is gone, or after the fragment has left its activity,
        // are dropped.
        if (!isViewAttached() || getActivity() == null) {
            return;
        }

        if (item.image != null) {
            ImageLoader.load(item.image, 300, true)
                    .placeholder(R.drawable.news_title_placeholder)
                    .error(R.drawable.news_title_placeholder)
                    .into(image);
        } else {
            ImageLoader.loadEmpty()
                    .placeholder(R.drawable.news_title_placeholder)
                    .into(image);
        }
        title.setText(item.title);
        if (item.body != null) {
            // Linkify.addLinks removes URL spans already in the text. The anchors produced by the
            // HTML are therefore read back from the untouched Spanned and put back at their
            // original ranges after plain URLs, emails and phone numbers are linked.
            Spanned html = Html.fromHtml(item.body, Html.FROM_HTML_MODE_COMPACT);
            SpannableString linked = new SpannableString(html);
            Linkify.addLinks(linked, Linkify.ALL);
            for (URLSpan span : html.getSpans(0, html.length(), URLSpan.class)) {
                linked.setSpan(span, html.getSpanStart(span), html.getSpanEnd(span),
                        html.getSpanFlags(span));
            }
            body.setText(linked);
            // Link taps go through onLinkClicked instead of opening directly.
            body.setMovementMethod(new UrlMovementMethod(this::onLinkClicked));
        } else {
            body.setVisibility(View.GONE);
        }

        if (item.publishDate != null) {
            date.setText(DateFormatter.formatDate(item.publishDate, false));
            date.setVisibility(View.VISIBLE);
        } else {
            date.setVisibility(View.GONE);
        }

        stateLayout.showContent();
    }

    @Override
    public void showError(Throwable error) {
        stateLayout.showError();
        // The error view is shown first, then its label is filled with the message built for this
        // fragment from the throwable.
        errorLabel.setText(ApiHelper.buildErrorInfoForFragment(error, this).getMessage());
    }

    @Override
    public void showLoading() {
        stateLayout.showLoading();
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        String newsId = args != null ? args.getString("news_id") : null;

        // The component is built only once per fragment instance, but injection runs on every
        // onCreate call.
        if (component == null) {
            component = DaggerNewsComponent.builder()
                    .newsModule(new NewsModule(this, newsId))
                    .build();
        }
        component.inject(this);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        getParentActivity().setToolbarNavigationIcon(R.drawable.ic_arrow_back);

        // The switcher must exist before loadNews runs, because every presenter callback goes
        // through it.
        stateLayout = new ViewStateSwitcher.Builder()
                .setLoadingView(v.findViewById(R.id.loading_ui))
                .setContentView(v.findViewById(R.id.content_ui))
                .setErrorView(v.findViewById(R.id.error_ui))
                .setInAnimation(R.anim.new_fade_in)
                .setOutAnimation(R.anim.new_fade_out)
                .build();

        Analytics.trackScreen("mirotra.customer.news.details");
        presenter.loadNews();
    }

    @Override
    protected void onViewReady(View view) {
        image = (ImageView) findView2(R.id.news_image);
        body = (TextView) findView2(R.id.news_body);
        title = (TextView) findView2(R.id.news_title);
        date = (TextView) findView2(R.id.news_date);
        errorLabel = (TextView) findView2(R.id.error_label);
    }
}
