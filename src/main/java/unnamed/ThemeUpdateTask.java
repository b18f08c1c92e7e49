/*
 * Runnable that applies a home screen's configuration to its host, choosing its job from mode.
 * Mode 0 resolves the render mode from homeConfig and shows the native, HTML or JSON container
 * with matching padding, background and system bars. It then starts the matching loader and pushes
 * categories, home assets and the selected config to the HTML bridge. Mode 1 reveals the HTML
 * container the first time it runs while htmlReady is false, and any other mode calls
 * refreshContent.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.MainActivity;
import com.main.utils.ConfigResponse;
import com.main.utils.FluxHtmlBridge;

import kotlin.NoWhenBranchMatchedException;

public final class ThemeUpdateTask implements Runnable {
    public final ConfigHost homeFragment;
    public final int mode;

    public ThemeUpdateTask(ConfigHost fragment, int mode) {
        super();
        this.mode = mode;
        this.homeFragment = fragment;
    }

    @Override
    public final void run() {
        ConfigHost homeFragment = this.homeFragment;

        switch (mode) {
            case 0:
                // While binding is null nothing changes, including the bridge updates.
                if (homeFragment.binding != null) {
                    try {
                        RenderMode renderMode = ReaderUtil.resolveRenderMode(homeFragment.homeConfig);
                        // Both flags and the JSON toggle are set before the layout switch, so they
                        // reflect the new mode even if a branch below throws.
                        homeFragment.isHtmlMode = renderMode == RenderMode.HTML;
                        boolean isJson = renderMode == RenderMode.JSON;
                        homeFragment.isJsonMode = isJson;
                        homeFragment.jsonModeToggle.setActive(isJson);

                        // Ordinal 0 is the native branch, 1 the HTML branch and 2 the JSON branch;
                        // any other ordinal throws NoWhenBranchMatchedException, a
                        // RuntimeException that the catch below only logs.
                        int ordinal = renderMode.ordinal();
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                if (ordinal != 2) {
                                    throw new NoWhenBranchMatchedException();
                                } else if (StringUtils.isBlank(homeFragment.homeConfig.getJsonLayout())) {
                                    homeFragment.showEmptyJsonLayout();
                                } else {
                                    ConstraintLayout container = homeFragment.binding.root;
                                    // Horizontal padding is zeroed while top and bottom are kept,
                                    // so the JSON content reaches both side edges.
                                    container.setPadding(0, container.getPaddingTop(), 0, container.getPaddingBottom());

                                    homeFragment.binding.nativeContent.setVisibility(View.GONE);
                                    homeFragment.binding.htmlContainer.setVisibility(View.GONE);
                                    homeFragment.binding.jsonContainer.setVisibility(View.VISIBLE);
                                    homeFragment.binding.jsonContainer.setPadding(0, 0, 0, 0);

                                    // The background comes from the home style, falling back to
                                    // the global style when blank; an unparseable value leaves the
                                    // current background as it is.
                                    String backgroundColor = homeFragment.homeConfig.getHomeStyle().backgroundColor;

                                    if (StringUtils.isBlank(backgroundColor)) {
                                        backgroundColor = homeFragment.homeConfig.getStyle().getBackgroundColor();
                                    }

                                    Number colorResult = ViewUtils.parseColorOrNull(backgroundColor);
                                    if (colorResult != null) {
                                        int color = colorResult.intValue();
                                        homeFragment.binding.root.setBackgroundColor(color);
                                    }

                                    ServiceHost service = homeFragment.getHostActivity();
                                    // System bars are styled only when the host activity is a
                                    // MainActivity.
                                    if (!(service instanceof MainActivity)) {
                                        service = null;
                                    }
                                    MainActivity activity = (MainActivity) service;

                                    if (activity != null) {
                                        ResultKt.applySystemBars(activity, homeFragment.homeConfig);
                                    }

                                    homeFragment.renderJsonLayout();
                                }
                            } else {
                                // Leaving JSON mode drops the JSON state and clears the rendered
                                // layout, so no JSON host remains.
                                homeFragment.jsonLayoutState = null;
                                LayoutContainer container = homeFragment.layoutContainer;

                                if (container != null) {
                                    container.clearLayout();
                                }

                                homeFragment.binding.jsonContainer.setVisibility(View.GONE);
                                homeFragment.binding.nativeContent.setVisibility(View.GONE);

                                ConstraintLayout sourceLayout = homeFragment.binding.root;
                                sourceLayout.setPadding(0, sourceLayout.getPaddingTop(), 0, sourceLayout.getPaddingBottom());

                                // Until htmlReady is set, the HTML container stays INVISIBLE,
                                // keeping its place in layout without drawing; mode 1 later makes
                                // it VISIBLE.
                                homeFragment.binding.htmlContainer.setVisibility(homeFragment.htmlReady ? View.VISIBLE : View.INVISIBLE);

                                String apiBackgroundColor = homeFragment.homeConfig.getHomeStyle().backgroundColor;
                                if (StringUtils.isBlank(apiBackgroundColor)) {
                                    apiBackgroundColor = homeFragment.homeConfig.getStyle().getBackgroundColor();
                                }
                                Number apiColor = ViewUtils.parseColorOrNull(apiBackgroundColor);
                                if (apiColor != null) {
                                    homeFragment.binding.root.setBackgroundColor(apiColor.intValue());
                                }

                                ServiceHost service = homeFragment.getHostActivity();
                                if (!(service instanceof MainActivity)) {
                                    service = null;
                                }
                                MainActivity activity = (MainActivity) service;
                                if (activity != null) {
                                    ResultKt.applySystemBars(activity, homeFragment.homeConfig);
                                }

                                homeFragment.loadHtmlHome();
                            }
                        } else {
                            homeFragment.jsonLayoutState = null;
                            LayoutContainer container = homeFragment.layoutContainer;

                            if (container != null) {
                                container.clearLayout();
                            }

                            homeFragment.binding.jsonContainer.setVisibility(View.GONE);
                            homeFragment.binding.htmlContainer.setVisibility(View.GONE);
                            homeFragment.binding.nativeContent.setVisibility(View.VISIBLE);

                            // Native mode pads both sides with ConfigHost.dpToPx(context, 12).
                            Context context = homeFragment.requireContext();
                            int horizontalPadding = ConfigHost.dpToPx(context, 12);
                            context = homeFragment.requireContext();
                            int endPadding = ConfigHost.dpToPx(context, 12);
                            homeFragment.binding.root.setPadding(horizontalPadding, homeFragment.binding.root.getPaddingTop(), endPadding, homeFragment.binding.root.getPaddingBottom());

                            context = homeFragment.requireContext();
                            ConstraintLayout container2 = homeFragment.binding.root;
                            // In this branch the theme is applied and the native home loaded
                            // before the system bars are styled, while the other branches style
                            // the bars before loading.
                            ResultKt.applyTheme(context, container2, homeFragment.homeConfig);

                            homeFragment.loadNativeHome();

                            ServiceHost service2 = homeFragment.getHostActivity();
                            if (!(service2 instanceof MainActivity)) {
                                service2 = null;
                            }
                            MainActivity activity2 = (MainActivity) service2;
                            if (activity2 != null) {
                                ResultKt.applySystemBars(activity2, homeFragment.homeConfig);
                            }
                        }
                    } catch (Exception e) {
                        // Failures are only logged; the bridge updates below still run.
                        Log.e("HomeFragment", "Error applying theme", e);
                    }

                    // Each bridge call re-reads htmlBridge and is skipped while it is null; the
                    // selected config is sent only when one is set.
                    FluxHtmlBridge bridge = homeFragment.htmlBridge;
                    if (bridge != null) {
                        bridge.updateCategories(homeFragment.categories);
                    }

                    FluxHtmlBridge homeBridge = homeFragment.htmlBridge;
                    if (homeBridge != null) {
                        homeBridge.updateHomeAssets(homeFragment.homeConfig);
                    }

                    ConfigResponse selectedConfig = homeFragment.selectedConfig;
                    if (selectedConfig != null) {
                        FluxHtmlBridge selectedBridge = homeFragment.htmlBridge;
                        if (selectedBridge != null) {
                            selectedBridge.updateSelectedConfig(selectedConfig);
                        }
                    }
                }
                break;
            case 1:
                // One-shot: once htmlReady is true, later runs do nothing; with no binding the
                // flag stays false, so a later run can still reveal the container.
                if (!homeFragment.htmlReady && homeFragment.binding != null) {
                    homeFragment.htmlReady = true;
                    homeFragment.binding.htmlContainer.setVisibility(View.VISIBLE);
                }
                break;
            default:
                // Every mode other than 0 and 1 just asks the host to refresh.
                homeFragment.refreshContent();
                break;
        }
    }
}
