/*
 * Builds and wires the analytics components behind one lazily created shared instance. The
 * constructor creates each component after the ones it depends on: settings before the session
 * store and thread helper, and the thread helper before the logger, the senders, the notifier, the
 * provider holder and the device info. The session store and logger are then started, so the first
 * getInstance call also starts them.
 */
package app.metrics;

import java.util.Objects;

public final class AnalyticsCore {
    // static instance
    public static AnalyticsCore instance;

    // components of the analytics core
    public SettingsHolder settings;
    public LocaleProvider localeProvider;
    public StatusHolder status;
    public StringJoinHelper stringJoiner;
    public SessionStore sessionStore;
    public ThreadHelper threadHelper;
    public Logger logger;
    public MetricsSender metricsSender;
    public ChangeNotifier changeNotifier;
    public ReportSender reportSender;
    public ProviderHolder providerHolder;
    public DeviceInfo deviceInfo;
    public ConfigHolder primaryConfig;
    public ConfigHolder secondaryConfig;
    public MetricsFilter metricsFilter;
    public UrlBuilder urlBuilder;

    public AnalyticsCore() {
        // Created first because the session store and thread helper built below are each given it.
        this.settings = new SettingsHolder();
        this.localeProvider = new LocaleProvider();
        this.status = new StatusHolder();
        this.stringJoiner = new StringJoinHelper();
        this.sessionStore = new SessionStore(this.settings);
        // Must exist before the logger, both senders, the change notifier, the provider holder and
        // the device info, which each take it.
        this.threadHelper = new ThreadHelper(this.settings);
        this.logger = new Logger(this.threadHelper);
        this.metricsSender = new MetricsSender(this.threadHelper);
        this.reportSender = new ReportSender(this.sessionStore, this.threadHelper);
        this.changeNotifier = new ChangeNotifier(this.threadHelper);
        this.providerHolder = new ProviderHolder(this.threadHelper);
        this.deviceInfo = new DeviceInfo(this.threadHelper);
        this.primaryConfig = new ConfigHolder(1);
        // Takes the device info and the session store, so it must follow both of them.
        this.metricsFilter = new MetricsFilter(this.deviceInfo, this.sessionStore);
        this.secondaryConfig = new ConfigHolder(0);
        this.urlBuilder = new UrlBuilder();

        Objects.requireNonNull(this.metricsSender);
        Objects.requireNonNull(this.settings);
        Objects.requireNonNull(this.localeProvider);
        Objects.requireNonNull(this.status);
        Objects.requireNonNull(this.stringJoiner);
        // Started only after every field has been assigned; of all the components, only the
        // session store and the logger are started by this constructor.
        this.sessionStore.start();
        Objects.requireNonNull(this.threadHelper);
        this.logger.start();
        Objects.requireNonNull(this.reportSender);
        Objects.requireNonNull(this.changeNotifier);
        Objects.requireNonNull(this.providerHolder);
        Objects.requireNonNull(this.deviceInfo);
        Objects.requireNonNull(this.primaryConfig);
        Objects.requireNonNull(this.metricsFilter);
        Objects.requireNonNull(this.secondaryConfig);
        Objects.requireNonNull(this.urlBuilder);
    }

    // get the singleton instance
    public static synchronized AnalyticsCore getInstance() {
        // The method is synchronized on the class, so concurrent first calls create a single
        // instance and run the constructor's start calls once.
        if (instance == null) {
            instance = new AnalyticsCore();
        }
        return instance;
    }
}
