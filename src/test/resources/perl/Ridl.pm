# Stand-in for the RIDL Perl runtime's Ridl module (clients and handlers), which is not at hand:
# it loads the RidlBase stand-in, so `perl -c` can check generated service modules.
package Ridl;
use RidlBase;
1;
