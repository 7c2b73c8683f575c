#!/usr/bin/env python3
"""Merge driver for unbuilt.txt: a file stays listed only if neither side took it out; lines either side added stay."""
import sys
base, ours, theirs = (set(l.strip() for l in open(p) if l.strip()) for p in sys.argv[1:4])
keep = sorted(((ours & theirs) | (ours - base) | (theirs - base)) - ((base - ours) | (base - theirs)))
open(sys.argv[2], 'w').write(''.join(l + '\n' for l in keep))
