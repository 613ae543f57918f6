package iap.premium

/**
 * The premium view model under the name the home screens and the remove-ads screens inject;
 * its members are PremiumViewModel's.
 */
class PremiumViewModel2(tdr: PremiumVersionRepository) : PremiumViewModel(tdr)
