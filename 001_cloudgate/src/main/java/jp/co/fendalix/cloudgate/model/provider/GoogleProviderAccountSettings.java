/*
 * Account settings for the Google provider. The site URL is built by filling the provider's site
 * URL pattern with the domain part of the account name. It also keeps a mail proxy flag, and only
 * that flag takes part in equality and hashing.
 */
package jp.co.fendalix.cloudgate.model.provider;

import com.google.common.base.Objects;

import java.text.MessageFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.fendalix.cloudgate.model.provider.entity.ServiceProvider;
import jp.co.fendalix.cloudgate.model.provider.entity.ServiceProviderAccount;

public class GoogleProviderAccountSettings implements ServiceProviderAccountSettings {

    private static final long serialVersionUID = 1480212152251521537L;

    /**
     * The first group is greedy, so group 2 is the text after the last @. For "a@b@c" it is "c".
     */
    private static final Pattern ACCOUNT_NAME = Pattern.compile("^(.*)@(.*)");

    /**
     * Boxed, so it can be null before setMailProxyActive is called. isMailProxyActive treats null
     * as false.
     */
    private Boolean mailProxyActive;

    @Override
    public String siteUrl(ServiceProvider serviceProvider, ServiceProviderAccount account) {
        // Substitutes the domain for {0} in the provider's URL. For account "user@corp" the
        // argument is "corp"; with no @ the argument is null.
        return MessageFormat.format(serviceProvider.getSiteUrl(), accountDomain(account.getAccountName()));
    }

    /**
     * Returns null when the input contains no @.
     */
    private static String accountDomain(String input) {
        Matcher matcher = ACCOUNT_NAME.matcher(input);
        if (matcher.matches())
            return matcher.group(2);
        return null;
    }

    public boolean isMailProxyActive() {
        return Boolean.TRUE.equals(mailProxyActive);
    }

    public void setMailProxyActive(boolean mailProxyActive) {
        this.mailProxyActive = mailProxyActive;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GoogleProviderAccountSettings))
            return false;
        return Objects.equal(this.mailProxyActive, ((GoogleProviderAccountSettings)o).mailProxyActive);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.mailProxyActive);
    }
}
