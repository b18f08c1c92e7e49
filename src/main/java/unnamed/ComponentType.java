package unnamed;

/**
 * The component types of a JSON layout, by the "type" names documents use. createView and the
 * validator switch on the ordinal, so the order is fixed.
 */
public enum ComponentType {
    LAYOUT("layout"),
    ROW("row"),
    COLUMN("column"),
    STACK("stack"),
    CONTAINER("container"),
    SCROLL("scroll"),
    SPACER("spacer"),
    DIVIDER("divider"),
    TEXT("text"),
    IMAGE("image"),
    ICON("icon"),
    BUTTON("button"),
    ICON_BUTTON("icon_button"),
    INPUT("input"),
    PASSWORD_INPUT("password_input"),
    CHECKBOX("checkbox"),
    SWITCH("switch"),
    PROGRESS("progress"),
    BADGE("badge"),
    LIST("list"),
    REPEAT("repeat"),
    LABEL("label"),
    CONDITIONAL("conditional"),
    CONNECTION_STATUS("connection_status"),
    CONNECTION_BUTTON("connection_button"),
    CONFIG_SELECTOR("config_selector"),
    CREDENTIALS("credentials"),
    NETWORK_INFO("network_info"),
    LOGS_LIST("logs_list"),
    CATEGORY_LIST("category_list"),
    CONFIG_LIST("config_list"),
    CHECK_USER("check_user");

    public final String typeName;

    ComponentType(String typeName) {
        this.typeName = typeName;
    }
}
