# Stand-in for the RIDL Perl runtime's RidlBase module, which is not at hand: it declares the base
# classes that generated structs and exceptions extend, so `perl -c` can check generated modules.
package Ridl::Value;

sub new {
    my $class = shift;
    return bless {}, $class;
}

package Ridl::Exception;

sub new {
    my $class = shift;
    return bless {}, $class;
}

package RidlBase;
1;
